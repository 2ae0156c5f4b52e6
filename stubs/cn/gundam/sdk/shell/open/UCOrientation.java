// Stand-in for the UC game SDK, which is not to be had here.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    PORTRAIT
}
