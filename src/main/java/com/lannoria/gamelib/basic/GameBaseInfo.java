/*
 * Holds the game's build configuration, read from the JSON in build_app.properties and passed
 * between Android components as a Parcelable. Gson fills the annotated fields directly from the
 * keys named by the FIELD_ constants and does not call the setters. GameSdkHelper.initConfig then
 * fixes up the game id, channel, update channel, market channel and version through the setters.
 * The Parcel constructor and writeToParcel must read and write the same fields in the same order
 * and types, or every later field is read from the wrong slot.
 */
package com.lannoria.gamelib.basic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lannoria.platform.ZGSDKForLannoRia;

/**
 * The game base info disk's file:"build_app.properties"
 */
public class GameBaseInfo implements Parcelable {

    /**
     * Each constant is the JSON key that Gson matches to the field annotated with it, so renaming
     * one changes which key in build_app.properties is read.
     */
    private static final String FIELD_CHANNEL = "channel";
    private static final String FIELD_MARKET_CHANNEL = "market_channel";
    private static final String FIELD_GAME_ID = "game_id";
    private static final String FIELD_EMBED_GAME_ID = "embed_game_id";
    private static final String FIELD_SUB_CHANNEL = "sub_channel";
    private static final String FIELD_APP_ID = "app_id";
    private static final String FIELD_GAME_VERSION = "game_version";
    private static final String FIELD_PACKAGE_NAME = "package_name";
    private static final String FIELD_ANALYTICS = "analytics";
    private static final String FIELD_PUSH = "push";
    private static final String FIELD_EXCEPTION = "exception";
    private static final String FIELD_GAME_TYPE = "game_type";
    private static final String FIELD_DIALOG_STYLE = "dialog_style";
    private static final String FIELD_VOICE = "voice";
    private static final String FIELD_VIDEO = "video";
    private static final String FIELD_ORIENTATION = "orientation";
    private static final String FIELD_MODULE = "module";
    private static final String FIELD_CUSTOMER_SERVICE_TELEPHONE = "customer_service_telephone";
    private static final String FIELD_PACKAGE_TYPE = "package_type";
    private static final String FIELD_ADS_PLUGIN = "adsplugin";
    private static final String FIELD_OPEN_PERMISSION_DIALOG = "open_permission_dialog";

    /**
     * Gson builds the object through the public no-argument constructor, so when the adsplugin key
     * is absent this stays an empty string instead of null. The other String fields default to
     * null, and numeric and boolean fields to 0 or false.
     */
    @SerializedName(FIELD_ADS_PLUGIN)
    private String mAdsPlugin = "";

    @SerializedName(FIELD_CHANNEL)
    private String mChannel;

    @SerializedName(FIELD_MARKET_CHANNEL)
    private String mMarketChannel;

    /**
     * A zero here means game_id was absent or 0, and initConfig then tries to parse app_id
     * instead.
     */
    @SerializedName(FIELD_GAME_ID)
    private int mGameId;

    @SerializedName(FIELD_EMBED_GAME_ID)
    private int mEmbdeGameId;

    @SerializedName(FIELD_SUB_CHANNEL)
    private String mSubChannel;

    @SerializedName(FIELD_APP_ID)
    private String mAppId;

    @SerializedName(FIELD_GAME_VERSION)
    private int mGameVersion;

    /**
     * This field has no SerializedName, so Gson would fill it only from a key spelled like the
     * field itself. initConfig sets it to the channel, a '.', then the sub channel.
     */
    private String mUpdateChannel;

    @SerializedName(FIELD_PACKAGE_NAME)
    private String mPackageName;

    @SerializedName(FIELD_ANALYTICS)
    private String mAnalytics;

    @SerializedName(FIELD_PUSH)
    private String mPush;

    @SerializedName(FIELD_EXCEPTION)
    private String mException;

    @SerializedName(FIELD_GAME_TYPE)
    private String mGameType;

    @SerializedName(FIELD_DIALOG_STYLE)
    private int mDialogStyle;

    @SerializedName(FIELD_VOICE)
    private String mVoice;

    @SerializedName(FIELD_VIDEO)
    private String mVideo;

    @SerializedName(FIELD_ORIENTATION)
    private String mOrientation;

    /**
     * JSON booleans map directly, but in a Parcel they travel as an int: 1 for true, 0 for false.
     */
    @SerializedName(FIELD_MODULE)
    private boolean mModule;

    @SerializedName(FIELD_CUSTOMER_SERVICE_TELEPHONE)
    private String mCustomerServiceTelephone;

    @SerializedName(FIELD_PACKAGE_TYPE)
    private String mPackageType;
    
    @SerializedName(FIELD_OPEN_PERMISSION_DIALOG)
    private boolean mOpenPermissionDialog;

    /**
     * Used by Gson and by callers that build the object by hand; fields keep their declared
     * defaults until something sets them.
     */
    public GameBaseInfo() {

    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel, and each read must mirror the
     * write at the same position: the fourth value is the embed game id int. For the two booleans,
     * any int other than 1 reads as false.
     */
    public GameBaseInfo(Parcel in) {
        mChannel = in.readString();
        mMarketChannel = in.readString();
        mGameId = in.readInt();
        mEmbdeGameId = in.readInt();
        mSubChannel = in.readString();
        mAppId = in.readString();
        mGameVersion = in.readInt();
        mUpdateChannel = in.readString();
        mPackageName = in.readString();
        mAnalytics = in.readString();
        mPush = in.readString();
        mException = in.readString();
        mGameType = in.readString();
        mDialogStyle = in.readInt();
        mVoice = in.readString();
        mVideo = in.readString();
        mOrientation = in.readString();
        mModule = in.readInt() == 1;
        mCustomerServiceTelephone = in.readString();
        mPackageType = in.readString();
        mAdsPlugin = in.readString();
        mOpenPermissionDialog = in.readInt() == 1;

    }

    public void setChannel(String channel) {
        mChannel = channel;
    }

    public String getChannel() {
        return mChannel;
    }

    public void setAnalytics(String analytics) {
        mAnalytics = analytics;
    }

    public String getAnalytics() {
        return mAnalytics;
    }

    public void setPush(String push) {
        mPush = push;
    }

    public String getPush() {
        return mPush;
    }

    public void setException(String exception) {
        mException = exception;
    }

    public String getException() {
        return mException;
    }

    public String getGameType() {
        return mGameType;
    }

    public void setGameType(String gameType) {
        mGameType = gameType;
    }

    public void setMarketChannel(String marketChannel) {
        mMarketChannel = marketChannel;
    }

    public String getMarketChannel() {
        return mMarketChannel;
    }

    public void setGameId(int gameId) {
        mGameId = gameId;
    }

    public int getGameId() {
        return mGameId;
    }

    /**
     * Returns the embed_game_id value, which GameSdkHelper publishes as the embedGameId extra.
     */
    public int getEmbdeGameId() {
        return mEmbdeGameId;

    }

    public void setEmbdeGameId(int embdeGameId){
        mEmbdeGameId=embdeGameId;
    }

    public void setSubChannel(String subChannel) {
        mSubChannel = subChannel;
    }

    public String getSubChannel() {
        return mSubChannel;
    }

    /**
     * There is no setter, so the app id comes only from the parsed JSON or from a Parcel.
     */
    public String getAppId() {
        return mAppId;
    }

    /**
     * Besides storing the value, this publishes it to the ZGSDK app extras under gameVersion, so
     * calling it changes what that SDK reports. Gson parsing does not pass through here.
     */
    public void setGameVersion(int gameVersion) {
        mGameVersion = gameVersion;
        ZGSDKForLannoRia.addAppExtInfo("gameVersion", gameVersion);
    }

    public int getGameVersion() {
        return mGameVersion;
    }

    public void setUpdateChannel(String updateChannel) {
        mUpdateChannel = updateChannel;
    }

    public String getUpdateChannel() {
        return mUpdateChannel;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public int getDialogStyle() {
        return mDialogStyle;
    }

    public void setDialogStyle(int dialogStyle) {
        mDialogStyle = dialogStyle;
    }

    public String getVoice() {
        return mVoice;
    }

    public String getVideo() {
        return mVideo;
    }

    public void setVideo(String video) {
        mVideo = video;
    }

    public void setVoice(String voice) {
        mVoice = voice;
    }

    public String getOrientation() {
        return mOrientation;
    }

    public void setOrientation(String orientation) {
        mOrientation = orientation;
    }

    public boolean isModule() {
        return mModule;
    }

    public void setModule(boolean module) {
        mModule = module;
    }

    public void setCustomerServiceTelephone(String customerServiceTelephone) {
        mCustomerServiceTelephone = customerServiceTelephone;
    }

    public String getCustomerServiceTelephone() {
        return mCustomerServiceTelephone;
    }

    public String getPackageType() {
        return mPackageType;
    }

    public void setPackageType(String packageType) {
        mPackageType = packageType;
    }

    public String getAdsPlugin() {
        return mAdsPlugin;
    }

    public void setAdsPlugin(String ads) {
        mAdsPlugin = ads;
    }

    public boolean isOpenPermissionDialog() {
        return mOpenPermissionDialog;
    }

    public void setOpenPermissionDialog(boolean openPermissionDialog) {
        mOpenPermissionDialog = openPermissionDialog;
    }

    /**
     * Returns zero because the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the exact order the Parcel constructor reads them. Booleans are
     * flattened to 1 or 0 because the read side compares with 1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mChannel);
        dest.writeString(mMarketChannel);
        dest.writeInt(mGameId);
        dest.writeInt(mEmbdeGameId);
        dest.writeString(mSubChannel);
        dest.writeString(mAppId);
        dest.writeInt(mGameVersion);
        dest.writeString(mUpdateChannel);
        dest.writeString(mPackageName);
        dest.writeString(mAnalytics);
        dest.writeString(mPush);
        dest.writeString(mException);
        dest.writeString(mGameType);
        dest.writeInt(mDialogStyle);
        dest.writeString(mVoice);
        dest.writeString(mVideo);
        dest.writeString(mOrientation);
        dest.writeInt(mModule ? 1 : 0);
        dest.writeString(mCustomerServiceTelephone);
        dest.writeString(mPackageType);
        dest.writeString(mAdsPlugin);
        dest.writeInt(mOpenPermissionDialog ? 1 : 0);
    }

    /**
     * Required by the Parcelable contract: Android calls createFromParcel to rebuild one instance
     * and newArray to size arrays of them.
     */
    public static final Creator<GameBaseInfo> CREATOR = new Creator<GameBaseInfo>() {
        @Override
        public GameBaseInfo createFromParcel(Parcel in) {
            return new GameBaseInfo(in);
        }

        @Override
        public GameBaseInfo[] newArray(int size) {
            return new GameBaseInfo[size];
        }
    };
}
