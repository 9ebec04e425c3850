/*
 * Flattens column lists for display: leaf column styles pass through, while container styles are
 * walked depth-first so their children take their place in order. getDataList drives the
 * flattening through isSingle and the recursive getNoSingleData. scriptsList2ColumnChildBean
 * separately splits each list or live-table column into one bean per script, optionally preceded
 * by a header bean. defaultStyle fills in release styles on scripts. The style codes are instance
 * fields compared with ==, and all callers share the one lazily created instance from getInstance.
 */
package com.galravio.module_base.utils;

import com.galravio.module_base.Bean.ColumnChildBean;

import java.util.ArrayList;
import java.util.List;

public class AddComponentUtils {
    /**
     * Created on the first getInstance call and reused afterwards; the constructor is private, so
     * this is the only way to get an instance.
     */
    private static AddComponentUtils instance = null;

    /**
     * 私有化构造
     */
    private AddComponentUtils() {
    }

    /**
     * 获取单例
     *
     * @return
     */
    public static AddComponentUtils getInstance() {
        if (instance == null) {
            instance = new AddComponentUtils();
        }
        return instance;
    }





    /**
     * 转换成包含脚本信息的新集合
     * @param oldList   子栏目的集合
     * @return
     */
    public List<ColumnChildBean> getDataList(List<ColumnChildBean> oldList){
        // A new list is always returned, even when oldList is null or empty, so callers never get
        // null.
        List<ColumnChildBean> newList = new ArrayList<>();

        if (oldList != null && oldList.size() > 0){

            // Entries are handled in input order, so the output keeps column order with containers
            // expanded in place.
            for (int i = 0 ; i < oldList.size() ; i ++){
                // 非混合栏目 直接放进去就好
                if (isSingle(oldList.get(i))){
                    // Leaf styles, those accepted by isSingle, are added by reference as they are.
                    newList.add(oldList.get(i));
                }else {

                    // 如果这个是最外层，不用解析了，直接解析import
                    if (oldList.get(i).getColumnStyle() == ColumnStyleList ||
                            oldList.get(i).getColumnStyle() == ColumnNoStyle ||
                            oldList.get(i).getColumnStyle() == ColumnStyleTableView ||
                            oldList.get(i).getColumnStyle() == ColumnStyleGroup ||
                            oldList.get(i).getColumnStyle() == ColumnStyleSmallVideo ||
                            oldList.get(i).getColumnStyle() == ColumnListGrid
                    ){
                        // Known container styles go straight to the recursive expander, which
                        // appends every nested leaf in depth-first order.
                        newList.addAll(getNoSingleData(new ArrayList<ColumnChildBean>(),oldList.get(i)));

                    }else {
                        // 不是的话，手动一下，然后放进去
                        List<ColumnChildBean> childData = new ArrayList<>();
                        // Any other style is rewritten to the list style on the caller's own bean,
                        // so getNoSingleData treats it as a container and expands its children.
                        // For example, a style 2 column with three leaf children yields those
                        // three children, and the input bean keeps style 1 afterwards.
                        oldList.get(i).setColumnStyle(ColumnStyleList);

                        List<ColumnChildBean> beanList = getNoSingleData(childData,oldList.get(i));

                        newList.addAll(beanList);
                    }
                }
            }
        }


        return newList;
    }

    /**
     * 判断栏目类型
     * @param bean
     * @return
     */
    private boolean isSingle(ColumnChildBean bean){
        // True for the twelve leaf styles listed; every other code counts as non-leaf, including
        // codes not declared in this class.
        if (bean.getColumnStyle() == CustomStyle || bean.getColumnStyle() == ColumnStyleBanner || bean.getColumnStyle() == ColumnStyleAD ||
                bean.getColumnStyle() == ColumnStyleHorizontal || bean.getColumnStyle() == ColumnStyleHorizontal_2 ||
                bean.getColumnStyle() == ColumnStyleCollection || bean.getColumnStyle() == ColumnVSText ||
                bean.getColumnStyle() == XCBAnnerColumn || bean.getColumnStyle() == TVBannerColumn ||
                bean.getColumnStyle() == ColumnStyleHorizontal_3 || bean.getColumnStyle() == ColumnStyleNoLogoModel
                || bean.getColumnStyle() == ColumnStyleHorizontal_Hot) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * 转换循环栏目的方法
     * @param newDataList
     * @param bean
     * @return
     */
    private List<ColumnChildBean> getNoSingleData(List<ColumnChildBean> newDataList,ColumnChildBean bean){

        // 如果本身就不是混合栏目 跳出递归
        if (isSingle(bean)){
            // Recursion stops at a leaf, which is appended as is.
            newDataList.add(bean);
        }else {
            // 解析多层混合栏目
            if (bean.getColumnStyle() == ColumnStyleList
                    || bean.getColumnStyle() == ColumnNoStyle
                    || bean.getColumnStyle() == ColumnStyleTableView
                    || bean.getColumnStyle() == ColumnStyleGroup
                    || bean.getColumnStyle() == ColumnStyleSmallVideo
                    || bean.getColumnStyle() == ColumnListGrid
            ){
                // The same accumulator is passed down and returned, so the reassignment keeps one
                // list and leaves from all depths land in it in depth-first order.
                if (bean.getChildren() != null && bean.getChildren().size() > 0){
                    for (int x = 0 ; x < bean.getChildren().size() ; x ++){
                        // Every child must be a ColumnChildBean, or this cast throws
                        // ClassCastException.
                        newDataList = getNoSingleData( newDataList,(ColumnChildBean) bean.getChildren().get(x));
                    }
                }else {
                    // 混合栏目类型但没有子栏目 复制本身放进去
                    ColumnChildBean noShow = new ColumnChildBean();
                    // An empty container is kept as a new bean filled from it with setAll, so it
                    // still takes one slot in the output.
                    noShow.setAll(bean);
                    newDataList.add(noShow);
                }
            }else {
                // 不认识的栏目类型（非嵌套栏目增加的类型）  返回去
                ColumnChildBean childBean = new ColumnChildBean();
                // An unrecognised style nested inside a container becomes a placeholder bean
                // carrying only style -1; this code sets no other field on it.
                childBean.setColumnStyle(ColumnStyleAbnormal);
                newDataList.add(childBean);
            }
        }


        return newDataList;
    }

    /**
     * 解析嵌套脚本的方法
     */
    public List<ColumnChildBean> scriptsList2ColumnChildBean(List<ColumnChildBean> bean){
        // Edits go into a deep copy while the loop reads the original list, so indexes in the two
        // lists drift apart.
        List<ColumnChildBean> deepCopyBean = ListUtil.depCopy(bean);

        if (bean != null){
            // columnNum is how far original item i has moved in the copy, so that item sits at i +
            // columnNum in deepCopyBean.
            int columnNum = 0;
            for (int i = 0; i < bean.size() ; i ++){
                if (bean.get(i).getColumnStyle() == ColumnStyleList
                        || bean.get(i).getColumnStyle() == ColumnStyleTableView
                ){
                    // Removes the copy of the column itself, which is replaced by the optional
                    // header and its split scripts.
                    deepCopyBean.remove(i + columnNum);

                    if (bean.get(i).getColumnHeaderflag() == 1  ){
                        ColumnChildBean header = new ColumnChildBean();
                        header.setAll(bean.get(i));
                        // The header gets style 100, a code not declared among this class's
                        // fields, and takes the column's old slot, pushing later items one place
                        // further.
                        header.setColumnStyle(100);  //栏目列表头才会加
                        deepCopyBean.add(i + columnNum, header);
                        columnNum += 1;

                    }


                    List<ColumnChildBean> listNew = scriptsBean2ColumnChildBean(bean.get(i));
                    deepCopyBean.addAll(i + columnNum, listNew);

                    // Net growth is the header, if any, plus listNew.size() minus the removed
                    // column. Example: for [A, B(list, header flag 1, 3 scripts), C], at i=1 the
                    // header makes columnNum 1 and the 3 scripts add 2 more, so C is found at
                    // 2+3=5 and the result is A, header, B1, B2, B3, C. A column with no scripts
                    // drops out and columnNum falls by 1.
                    columnNum += (listNew.size() -1);

                }


            }
        }

        // Returns the edited copy; the input list keeps its own order and size.
        return deepCopyBean;
    }


    /**
     * 将嵌套脚本解析成单个元素
     * @param bean
     * @return
     */
    private List<ColumnChildBean> scriptsBean2ColumnChildBean(ColumnChildBean bean){
        // Returns an empty list when the bean is null or its scripts are null or empty.
        List<ColumnChildBean> arrayList = new ArrayList<>();

        if (bean != null && bean.getScripts() != null && bean.getScripts().size() > 0){
            List<ColumnChildBean.ScriptsBean> scriptsBeans = bean.getScripts();

            for (int i = 0 ; i < scriptsBeans.size() ; i ++){
                ColumnChildBean newBean = new ColumnChildBean();
                List<ColumnChildBean.ScriptsBean> childList = new ArrayList<>();
                // Each new bean takes the fields setAll copies from the column, then its scripts
                // are replaced by a one-element list, so N scripts give N beans in script order.
                newBean.setAll(bean);
                childList.add(scriptsBeans.get(i));
                newBean.setScripts(childList);


                arrayList.add(newBean);
            }
        }

        return arrayList;
    }

    /**
     * 默认给一个样式
     * @param list
     * @return
     */
    public List<ColumnChildBean.ScriptsBean> defaultStyle(List<ColumnChildBean.ScriptsBean> list){
        // list must not be null; scripts are changed in place and the same list is returned.
        for (int i = 0 ; i < list.size() ; i ++){
            // 默认样式 回调类型为素材库 素材类型为图文
            if (list.get(i).getReleaseSourceType() == 2){
                // Release source type 2 gets release style "21"; every other type gets "0".
                list.get(i).setReleaseStyle("21");
            }else {
                list.get(i).setReleaseStyle("0");
            }
        }

        return list;
    }


    // 避免空类型的存在而报错 自己独创的类型
    private int ColumnStyleAbnormal = -1;

    // 仅用于获取列表item 脚本组件切换样式的时候的 传值
    private String finalColumnId = "";

    //栏目类型————————自定义
    private int CustomStyle = 999999;
    //栏目类型————————无样式
    private int ColumnNoStyle = 0;
    //栏目类型————————列表
    private int ColumnStyleList = 1;
    //栏目类型————————hot列表
    private final int ColumnStyleHorizontal_Hot = 32;
    //栏目类型————————横版
    private int ColumnStyleHorizontal = 4;
    //栏目类型————————横版2--新闻、专题
    private int ColumnStyleHorizontal_2 = 8;
    //栏目类型————————banner图
    private int ColumnStyleBanner = 64;
    //栏目类型————————广告
    private int ColumnStyleAD = 128;
    //栏目类型————————直播日历表
    private int ColumnStyleTableView = 256;
    //栏目类型————————多栏目组合
    private int ColumnStyleGroup = 512;
    //栏目类型————————小视频列表
    private final int ColumnStyleSmallVideo = 1024;
    //栏目类型——————vsText
    private final int ColumnVSText = 8192;
    //栏目类型————————音频集合
    private int ColumnStyleCollection = 16;
    //栏目类型————————xc banner
    private final int XCBAnnerColumn = 16384;
    //栏目类型————————tv 节目单
    private final int TVBannerColumn = 32768;
    //栏目类型————————横版3
    private final int ColumnStyleHorizontal_3 = -999;
    //栏目类型————————横版直播
    private final int ColumnStyleNoLogoModel = 262144;

    //栏目类型————————图标栏目样式（样式3）
    private final int ColumnListGrid = 4096;
}
