/*
 * Application subclass holding app-wide static state: the channel name, the privacy text, and the
 * device chosen for casting.
 */
package com.prilania.projection.common;

import com.viterbi.common.base.VTBApplication;

import org.jupnp.model.meta.Device;

public class App extends VTBApplication {
    public static String channel = "official";
    public static String privacyPolicy = "本应用不收集个人信息，只把您选择的文件发送到您选择的设备。";
    /** Null until a device is chosen. */
    public static Device connectedDevice;
}
