/*
 * Checks GalleryAdapter cells against real files. adapterOf writes one 8 by 8 PNG per item into
 * the files directory so that the shared ImageLoader can decode it. The tests follow a cell from
 * its progress placeholder to its decoded picture, and the selection state through toggles,
 * select-all and a reused view.
 */
package crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wrong.password.photo.capture.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryAdapterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private final GridView grid = new GridView(activity);

    private GalleryAdapter adapterOf(int count) throws Exception {
        ArrayList<GalleryItem> items = new ArrayList<GalleryItem>();
        for (int i = 0; i < count; i++) {
            File picture = new File(activity.getFilesDir(), "picture" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // A real, decodable PNG, whose 8 pixel width later tells the decoded picture from
                // the placeholder.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            GalleryItem item = new GalleryItem();
            item.path = picture.getPath();
            items.add(item);
        }
        GalleryAdapter adapter = new GalleryAdapter(activity, ImageLoader.getInstance());
        adapter.setItems(items);
        return adapter;
    }

    @Test
    public void eachCellShowsTheProgressImageThenItsPicture() throws Exception {
        GalleryAdapter adapter = adapterOf(2);
        assertEquals(2, adapter.getCount());
        View cell = adapter.getView(1, null, grid);
        ImageView thumbnail = (ImageView) cell.findViewById(R.id.imgQueue);
        // The thumbnail is tagged with its position, here 1.
        assertEquals(1, thumbnail.getTag());
        // Until decoding finishes, the thumbnail shows the progress_animation drawable.
        assertEquals(R.drawable.progress_animation, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
        // Without multi-select mode the selection mark is hidden.
        assertEquals(View.GONE, cell.findViewById(R.id.imgQueueMultiSelected).getVisibility());

        // The loader decodes on its own thread, then hands the bitmap to the main looper.
        for (int i = 0; i < 100 && shadowOf(thumbnail.getDrawable()).getCreatedFromResId() == R.drawable.progress_animation; i++) {
            // At most 100 waits of 20 ms, about two seconds, before the assertions below report a
            // picture that never arrived.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals(R.drawable.progress_animation, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
        // Width 8 shows the drawable is the decoded file itself.
        assertEquals(8, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void multiSelectMarksAndTogglesItems() throws Exception {
        GalleryAdapter adapter = adapterOf(3);
        adapter.setMultiSelectMode(true);
        View cell = adapter.getView(0, null, grid);
        View mark = cell.findViewById(R.id.imgQueueMultiSelected);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertFalse(mark.isSelected());

        // Toggling changes both the item's selected field and the mark on the given cell.
        adapter.toggleSelection(cell, 0);
        assertTrue(adapter.getItemAt(0).selected);
        assertTrue(mark.isSelected());
        assertEquals(Arrays.asList(adapter.getItemAt(0)), adapter.getSelectedItems());
        // One of three selected is not all selected.
        assertFalse(adapter.isAllSelected());

        adapter.toggleSelection(cell, 0);
        assertFalse(mark.isSelected());
        assertTrue(adapter.getSelectedItems().isEmpty());

        adapter.setAllSelected(true);
        assertTrue(adapter.isAllSelected());
        assertEquals(3, adapter.getSelectedItems().size());
        // A passed-in view comes back as the same object, and it shows the select-all state.
        assertSame(cell, adapter.getView(0, cell, grid));
        assertTrue(mark.isSelected());
    }
}
