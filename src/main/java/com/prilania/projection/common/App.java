package com.prilania.projection.common;

import com.viterbi.common.base.VTBApplication;

import org.jupnp.model.meta.Device;

public class App extends VTBApplication {
    /** d: the release channel; e: the privacy policy; f: the connected device, null until one is chosen. */
    public static String d = "official";
    public static String e = "本应用不收集个人信息，只把您选择的文件发送到您选择的设备。";
    public static Device f;
}
