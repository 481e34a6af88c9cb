package com.wrong.password.photo.capture.receivers;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin component; its policy (watching logins) is in res/xml/device_admin.xml.
 */
public class AppireDeviceAdminReceivers extends DeviceAdminReceiver {
}
