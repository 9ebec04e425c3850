/*
 * Holds the user reply from login or refresh: a status code, a message, and a data block with
 * profile, contact, token, third-party ids and several int codes. All classes only store and
 * return values; nothing is validated or derived. Fields never set are null, and numbers are 0.
 * Callers read the user through getData and should check it for null first.
 */
package com.galravio.module_base.Bean;

/**
 * 用户信息（登录、刷新用户）
 */
public class UserBean {
    /**
     * Status code of the reply, 0 until set; nothing here interprets it.
     */
    private int status;
    private String desc;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * userId, userName and userNick are separate strings; none falls back to another when
         * null.
         */
        private String userId;
        private String userName;
        private String userNick;
        private String userSign;
        /**
         * Full and low head image paths, plus iconUrl, are independent values. Pick one and check
         * it for null.
         */
        private String userHeadPath;
        private String userHeadLowPath;
        private String iconUrl;
        /**
         * Plain int score; nothing here adds to it or bounds it.
         */
        private int userScore;
        private String userPhone;
        /**
         * Token kept as text exactly as set; the class neither builds nor checks it.
         */
        private String userToken;
        private String userInvitation;
        /**
         * Kept as a String, unlike the long time fields in other beans, so any date arithmetic
         * needs parsing first.
         */
        private String userCreattime;
        /**
         * The two third-party ids are independent, and either may be null when never set.
         */
        private String weCatOpenId;
        private String qqOpenId;
        /**
         * Five int codes whose meanings are not defined here. Because 0 is the default, an unset
         * code cannot be told apart from a real 0.
         */
        private int userUseFlag;
        private int userStatus;
        private int userSource;
        private int userSex;
        private int osType;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public String getUserSign() {
            return userSign;
        }

        public void setUserSign(String userSign) {
            this.userSign = userSign;
        }

        public String getUserHeadPath() {
            return userHeadPath;
        }

        public void setUserHeadPath(String userHeadPath) {
            this.userHeadPath = userHeadPath;
        }

        public String getUserHeadLowPath() {
            return userHeadLowPath;
        }

        public void setUserHeadLowPath(String userHeadLowPath) {
            this.userHeadLowPath = userHeadLowPath;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public int getUserScore() {
            return userScore;
        }

        public void setUserScore(int userScore) {
            this.userScore = userScore;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getUserToken() {
            return userToken;
        }

        public void setUserToken(String userToken) {
            this.userToken = userToken;
        }

        public String getUserInvitation() {
            return userInvitation;
        }

        public void setUserInvitation(String userInvitation) {
            this.userInvitation = userInvitation;
        }

        public String getUserCreattime() {
            return userCreattime;
        }

        public void setUserCreattime(String userCreattime) {
            this.userCreattime = userCreattime;
        }

        public String getWeCatOpenId() {
            return weCatOpenId;
        }

        public void setWeCatOpenId(String weCatOpenId) {
            this.weCatOpenId = weCatOpenId;
        }

        public String getQqOpenId() {
            return qqOpenId;
        }

        public void setQqOpenId(String qqOpenId) {
            this.qqOpenId = qqOpenId;
        }

        public int getUserUseFlag() {
            return userUseFlag;
        }

        public void setUserUseFlag(int userUseFlag) {
            this.userUseFlag = userUseFlag;
        }

        public int getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(int userStatus) {
            this.userStatus = userStatus;
        }

        public int getUserSource() {
            return userSource;
        }

        public void setUserSource(int userSource) {
            this.userSource = userSource;
        }

        public int getUserSex() {
            return userSex;
        }

        public void setUserSex(int userSex) {
            this.userSex = userSex;
        }

        public int getOsType() {
            return osType;
        }

        public void setOsType(int osType) {
            this.osType = osType;
        }
    }
}
