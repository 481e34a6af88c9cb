/*
 * Grid adapter over a list of GalleryItem records. getView inflates or reuses a row through
 * ViewHolder and loads each item's file path as a thumbnail through the image loader. Selection is
 * stored as a flag on each item. setItems replaces the list and refreshes the grid;
 * toggleSelection and setAllSelected change flags, and getSelectedItems and isAllSelected read
 * them back.
 */
package crypto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.wrong.password.photo.capture.R;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private boolean multiSelectMode;

    ImageLoader imageLoader;
	private ArrayList<GalleryItem> items = new ArrayList<GalleryItem>();


	public GalleryAdapter(Context context, ImageLoader imageLoader) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageLoader = imageLoader;
	}

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setMultiSelectMode(boolean enabled) {
		this.multiSelectMode = enabled;
	}
	
	public void setAllSelected(boolean selected) {
		for (int i = 0; i < items.size(); i++)
			items.get(i).selected = selected;

		notifyDataSetChanged();
	}

	/**
	 * An empty list counts as all selected.
	 */
	public boolean isAllSelected() {
		boolean isAllSelected = true;

		for (int i = 0; i < items.size(); i++) {
			if (!items.get(i).selected) {
				isAllSelected = false;
				break;
			}
		}

		return isAllSelected;
	}

	public GalleryItem getItemAt(int position) {
		return items.get(position);
	}

	public ArrayList<GalleryItem> getSelectedItems() {
		ArrayList<GalleryItem> selectedItems = new ArrayList<GalleryItem>();

		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).selected)
				selectedItems.add(items.get(i));
		}

		return selectedItems;
	}

	public class ViewHolder {
		ImageView thumbnail;
		ImageView selectedMark;
	}

    /**
     * Copies the entries into the adapter's own list, so later changes to the passed list do not
     * reach the grid. A null argument leaves the list empty and is only logged.
     */
    public void setItems(ArrayList<GalleryItem> galleryItems) {
        try {
           items.clear();
            items.addAll(galleryItems);
        }catch (Exception e){
            e.printStackTrace();
        }

        notifyDataSetChanged();

    }

    /**
     * view must be a row built by getView, since its tag holds the ViewHolder; only the mark is
     * updated, with no full refresh.
     */
    public void toggleSelection(View view, int position) {
		if (items.get(position).selected){
            items.get(position).selected = false;
        }
		else {
            items.get(position).selected = true;
        }

		ViewHolder viewHolder = (ViewHolder) view.getTag();
		viewHolder.selectedMark.setSelected(items.get(position).selected);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			view = inflater.inflate(R.layout.square_gallery_item, null);

			viewHolder = new ViewHolder();

			viewHolder.thumbnail = (ImageView) view.findViewById(R.id.imgQueue);
			viewHolder.selectedMark = (ImageView) view.findViewById(R.id.imgQueueMultiSelected);

			// The mark's visibility is set only when a row is first inflated; a reused row keeps
			// the visibility it was built with.
			if (multiSelectMode)
				viewHolder.selectedMark.setVisibility(View.VISIBLE);
			else
				viewHolder.selectedMark.setVisibility(View.GONE);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		viewHolder.thumbnail.setTag(position);

		try {
            final ViewHolder finalHolder = viewHolder;
            imageLoader.displayImage("file://" + items.get(position).path , viewHolder.thumbnail,
                    new SimpleImageLoadingListener(){
                @Override public void onLoadingStarted(String imageUri,
                                          View view) {
                    finalHolder.thumbnail.setImageResource(R.drawable.progress_animation);
                    super.onLoadingStarted(imageUri, view);
                }
            });
			if (multiSelectMode)
				viewHolder.selectedMark.setSelected(items.get(position).selected);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

}
