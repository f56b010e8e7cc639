package com.zalrolin.going.passenger.Tools.VersionUpdate;

/**
 * 升级配置
 */
public class UpdateConfig {
    /**
     * 下载安装包时是否在通知栏显示进度
     */
    public static boolean showNotification = true;
}
