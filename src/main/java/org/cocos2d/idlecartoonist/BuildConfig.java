package org.cocos2d.idlecartoonist;

public final class BuildConfig
{

    public static final String APPLICATION_ID = "org.cocos2d.idlecartoonist.uc";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "ali";
    public static final int VERSION_CODE = 9;
    public static final String VERSION_NAME = "1.2.1";
}
