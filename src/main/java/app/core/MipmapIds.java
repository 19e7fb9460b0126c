/*
 * Holds the two launcher icon IDs as compile-time int constants.
 */
package app.core;

/**
 * mipmap图片ID
 */
public final class MipmapIds {

    public static final int ic_launcher = 0x7f0d0000;  //默认Launcher图标
    public static final int ic_launcher_round = 0x7f0d0001;  //圆形的默认图标
}
