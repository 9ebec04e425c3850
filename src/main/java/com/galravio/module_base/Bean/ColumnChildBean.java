/*
 * Models a column as a mutable bean: scalar display settings, an optional customMap, a list of
 * child columns of the same type, and a list of ScriptsBean articles, so one instance can hold a
 * column tree of any depth. It implements Serializable, and so does the nested ScriptsBean. Both
 * classes offer setAll, which copies every field of another instance by plain assignment, so list
 * and map fields end up shared with the source rather than duplicated. A new bean has empty
 * children and scripts lists, while every other reference field is null, ints are 0 and booleans
 * false.
 */
package com.galravio.module_base.Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 栏目（/api/app/column/list 的 data 与 children）：栏目样式、显示参数、子栏目和稿件
 */
public class ColumnChildBean implements Serializable {

    private String columnId;
    private String columnName;
    /**
     * Every int setting here reads 0 until it is set, so a value of 0 can't be told apart from one
     * that was never filled.
     */
    private int columnStyle;
    private int columnHeaderflag;
    private int tag;
    private int columnMatrixStyle;
    private int columnNumberOfPage;
    private int columnNumberofrow;
    private int columnIndicator;
    private int columnAdvertHeight;
    private int columnLRPadding;
    private int columnTBPadding;
    private int columnTurntitleflag;
    private int columnTurntime;
    /**
     * Values are typed Object, so each read needs a cast. Java serialization of this bean throws
     * NotSerializableException if the map object or any value in it is not serializable.
     */
    private Map<String, Object> customMap;
    /**
     * Pre-filled with an empty list, so a freshly built bean can be iterated without a null check.
     * The element type is this class, which is what allows nesting.
     */
    private List<ColumnChildBean> children = new ArrayList<>();
    /**
     * Also pre-filled empty; holds this column's ScriptsBean items.
     */
    private List<ScriptsBean> scripts = new ArrayList<>();

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public int getColumnStyle() {
        return columnStyle;
    }

    public void setColumnStyle(int columnStyle) {
        this.columnStyle = columnStyle;
    }

    public int getColumnHeaderflag() {
        return columnHeaderflag;
    }

    public void setColumnHeaderflag(int columnHeaderflag) {
        this.columnHeaderflag = columnHeaderflag;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getColumnMatrixStyle() {
        return columnMatrixStyle;
    }

    public void setColumnMatrixStyle(int columnMatrixStyle) {
        this.columnMatrixStyle = columnMatrixStyle;
    }

    public int getColumnNumberOfPage() {
        return columnNumberOfPage;
    }

    public void setColumnNumberOfPage(int columnNumberOfPage) {
        this.columnNumberOfPage = columnNumberOfPage;
    }

    public int getColumnNumberofrow() {
        return columnNumberofrow;
    }

    public void setColumnNumberofrow(int columnNumberofrow) {
        this.columnNumberofrow = columnNumberofrow;
    }

    public int getColumnIndicator() {
        return columnIndicator;
    }

    public void setColumnIndicator(int columnIndicator) {
        this.columnIndicator = columnIndicator;
    }

    public int getColumnAdvertHeight() {
        return columnAdvertHeight;
    }

    public void setColumnAdvertHeight(int columnAdvertHeight) {
        this.columnAdvertHeight = columnAdvertHeight;
    }

    public int getColumnLRPadding() {
        return columnLRPadding;
    }

    public void setColumnLRPadding(int columnLRPadding) {
        this.columnLRPadding = columnLRPadding;
    }

    public int getColumnTBPadding() {
        return columnTBPadding;
    }

    public void setColumnTBPadding(int columnTBPadding) {
        this.columnTBPadding = columnTBPadding;
    }

    public int getColumnTurntitleflag() {
        return columnTurntitleflag;
    }

    public void setColumnTurntitleflag(int columnTurntitleflag) {
        this.columnTurntitleflag = columnTurntitleflag;
    }

    public int getColumnTurntime() {
        return columnTurntime;
    }

    public void setColumnTurntime(int columnTurntime) {
        this.columnTurntime = columnTurntime;
    }

    /**
     * Returns the live map itself, possibly null, not a copy.
     */
    public Map<String, Object> getCustomMap() {
        return customMap;
    }

    public void setCustomMap(Map<String, Object> customMap) {
        this.customMap = customMap;
    }

    /**
     * Returns the list itself, so adding or removing through it changes this bean, and also any
     * bean that shares the list after setAll.
     */
    public List<ColumnChildBean> getChildren() {
        return children;
    }

    /**
     * Keeps the reference it is given; passing null makes getChildren return null and drops the
     * empty-list default.
     */
    public void setChildren(List<ColumnChildBean> children) {
        this.children = children;
    }

    /**
     * Shares in the same way as getChildren: edits to the returned list are edits to this bean.
     */
    public List<ScriptsBean> getScripts() {
        return scripts;
    }

    /**
     * Passing null here likewise removes the empty-list default.
     */
    public void setScripts(List<ScriptsBean> scripts) {
        this.scripts = scripts;
    }

    /** 复制另一ColumnChildBean的全部字段 */
    public void setAll(ColumnChildBean other) {
        // other must be non-null, or this first read throws NullPointerException. The private
        // fields of other are read directly, which Java allows within the same class.
        this.columnId = other.columnId;
        this.columnName = other.columnName;
        this.columnStyle = other.columnStyle;
        this.columnHeaderflag = other.columnHeaderflag;
        this.tag = other.tag;
        this.columnMatrixStyle = other.columnMatrixStyle;
        this.columnNumberOfPage = other.columnNumberOfPage;
        this.columnNumberofrow = other.columnNumberofrow;
        this.columnIndicator = other.columnIndicator;
        this.columnAdvertHeight = other.columnAdvertHeight;
        this.columnLRPadding = other.columnLRPadding;
        this.columnTBPadding = other.columnTBPadding;
        this.columnTurntitleflag = other.columnTurntitleflag;
        this.columnTurntime = other.columnTurntime;
        // Only references are copied from here on, so afterwards both beans point to the same
        // customMap, children and scripts objects, and a change made through either is seen by
        // both. For example, a.setAll(b) followed by a.getScripts().clear() also empties b's
        // scripts.
        this.customMap = other.customMap;
        this.children = other.children;
        this.scripts = other.scripts;
    }

    /**
     * 栏目下的稿件
     */
    public static class ScriptsBean implements Serializable {

        /**
         * Serializable is needed here too, because writing a ColumnChildBean writes each element
         * of its scripts list.
         */
        private String releaseSourceId;
        /**
         * Like the column's int settings, this reads 0 when unset.
         */
        private int releaseSourceType;
        private String releaseStyle;
        private String releaseToptag;
        /**
         * A long, while beginTime, endTime and the two CreateTime fields further down are Strings,
         * so times in this bean come in two forms.
         */
        private long releaseCreateTime;
        private String title;
        private String source;
        private String author;
        private String news;
        private String word;
        private int pageviews;
        /**
         * Starts null, unlike the column's lists, so a script with no covers may give either null
         * or an empty list; check both before reading index 0.
         */
        private List<String> coverimgPathList;
        /**
         * Same null default as coverimgPathList.
         */
        private List<String> coverimgLowPathList;
        private String videoUrl;
        private String videoLowUrl;
        private String sourceLink;
        private String linkUrl;
        private String beginTime;
        private String endTime;
        private int liveState;
        private String userloveCreateTime;
        private String collectionCreateTime;
        /**
         * Also null by default, with each value typed Object, like the column's customMap.
         */
        private Map<String, Object> customMap;
        /**
         * Two separate flags, both false by default; setAll copies each one on its own.
         */
        private boolean selectState;
        private boolean select;

        public String getReleaseSourceId() {
            return releaseSourceId;
        }

        public void setReleaseSourceId(String releaseSourceId) {
            this.releaseSourceId = releaseSourceId;
        }

        public int getReleaseSourceType() {
            return releaseSourceType;
        }

        public void setReleaseSourceType(int releaseSourceType) {
            this.releaseSourceType = releaseSourceType;
        }

        public String getReleaseStyle() {
            return releaseStyle;
        }

        public void setReleaseStyle(String releaseStyle) {
            this.releaseStyle = releaseStyle;
        }

        public String getReleaseToptag() {
            return releaseToptag;
        }

        public void setReleaseToptag(String releaseToptag) {
            this.releaseToptag = releaseToptag;
        }

        public long getReleaseCreateTime() {
            return releaseCreateTime;
        }

        public void setReleaseCreateTime(long releaseCreateTime) {
            this.releaseCreateTime = releaseCreateTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getNews() {
            return news;
        }

        public void setNews(String news) {
            this.news = news;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public int getPageviews() {
            return pageviews;
        }

        public void setPageviews(int pageviews) {
            this.pageviews = pageviews;
        }

        /**
         * Returns the live list or null; no copy is made.
         */
        public List<String> getCoverimgPathList() {
            return coverimgPathList;
        }

        public void setCoverimgPathList(List<String> coverimgPathList) {
            this.coverimgPathList = coverimgPathList;
        }

        public List<String> getCoverimgLowPathList() {
            return coverimgLowPathList;
        }

        public void setCoverimgLowPathList(List<String> coverimgLowPathList) {
            this.coverimgLowPathList = coverimgLowPathList;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoLowUrl() {
            return videoLowUrl;
        }

        public void setVideoLowUrl(String videoLowUrl) {
            this.videoLowUrl = videoLowUrl;
        }

        public String getSourceLink() {
            return sourceLink;
        }

        public void setSourceLink(String sourceLink) {
            this.sourceLink = sourceLink;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getLiveState() {
            return liveState;
        }

        public void setLiveState(int liveState) {
            this.liveState = liveState;
        }

        public String getUserloveCreateTime() {
            return userloveCreateTime;
        }

        public void setUserloveCreateTime(String userloveCreateTime) {
            this.userloveCreateTime = userloveCreateTime;
        }

        public String getCollectionCreateTime() {
            return collectionCreateTime;
        }

        public void setCollectionCreateTime(String collectionCreateTime) {
            this.collectionCreateTime = collectionCreateTime;
        }

        public Map<String, Object> getCustomMap() {
            return customMap;
        }

        public void setCustomMap(Map<String, Object> customMap) {
            this.customMap = customMap;
        }

        public boolean isSelectState() {
            return selectState;
        }

        public void setSelectState(boolean selectState) {
            this.selectState = selectState;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /** 复制另一ScriptsBean的全部字段 */
        public void setAll(ScriptsBean other) {
            // Copies all 25 fields, and other must be non-null. Afterwards the two cover lists and
            // customMap are shared with other, so adding a path through this bean's
            // getCoverimgPathList also adds it to other's list.
            this.releaseSourceId = other.releaseSourceId;
            this.releaseSourceType = other.releaseSourceType;
            this.releaseStyle = other.releaseStyle;
            this.releaseToptag = other.releaseToptag;
            this.releaseCreateTime = other.releaseCreateTime;
            this.title = other.title;
            this.source = other.source;
            this.author = other.author;
            this.news = other.news;
            this.word = other.word;
            this.pageviews = other.pageviews;
            this.coverimgPathList = other.coverimgPathList;
            this.coverimgLowPathList = other.coverimgLowPathList;
            this.videoUrl = other.videoUrl;
            this.videoLowUrl = other.videoLowUrl;
            this.sourceLink = other.sourceLink;
            this.linkUrl = other.linkUrl;
            this.beginTime = other.beginTime;
            this.endTime = other.endTime;
            this.liveState = other.liveState;
            this.userloveCreateTime = other.userloveCreateTime;
            this.collectionCreateTime = other.collectionCreateTime;
            this.customMap = other.customMap;
            this.selectState = other.selectState;
            this.select = other.select;
        }

    }
}
