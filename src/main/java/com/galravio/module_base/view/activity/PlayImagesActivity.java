/*
 * Shows a gallery of images full screen: either one picture passed in as bytes, or a pager of
 * pictures built from a comma-separated URL list. When a resource id is routed in, initView calls
 * initData. initData posts to the details API, records a local view count, reads the favourite and
 * like flags, and rebuilds the URL and description lists before calling loadData. Without an id,
 * loadData runs at once on the routed URLs, with the info bar and share button hidden. Later
 * clicks read the same shared fields: saving downloads the URL at nowShowIndex, and the favourite
 * and like buttons post to the server and flip local flags only on success.
 */
package com.galravio.module_base.view.activity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galravio.module_base.Api.Api;
import com.galravio.module_base.Api.FilePath;
import com.galravio.module_base.Bean.NewsDataBean;
import com.galravio.module_base.Bean.eventBusBean.BrowseEB;
import com.galravio.module_base.Bean.litePalTable.BrowseTable;
import com.galravio.module_base.MyApp.BaseApp;
import com.galravio.module_base.R;
import com.galravio.module_base.adapter.FragmentViewPageAdapter;
import com.galravio.module_base.base.BaseAppCompatActivity;
import com.galravio.module_base.net.OkhttpUtils;
import com.galravio.module_base.net.OnDownloadListener;
import com.galravio.module_base.net.OnNetListener;
import com.galravio.module_base.utils.BottomDialog;
import com.galravio.module_base.utils.DateUtil;
import com.galravio.module_base.utils.GsonUtils;
import com.galravio.module_base.utils.LoginUtils;
import com.galravio.module_base.utils.UserStatusUtils;
import com.galravio.module_base.view.MyWidgetView.img.PhotoView;
import com.galravio.module_base.view.MyWidgetView.img.SingleMediaScanner;
import com.galravio.module_base.view.fragment.BigPicFragment;
import com.galravio.module_base.view.fragment.Fragment_ImagesRecommend;
import com.galravio.module_base.view.fragment.ImagesCommentFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * 图片的播放
 */
@Route(path = "/module_base/PlayImagesActivity")
public class PlayImagesActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Single-image view, shown only when imageBitmap is set; the multi-image path hides it in
     * favour of the pager.
     */
    private PhotoView playImages_pic;
    //返回按钮
    private ImageView playImages_back;
    //更多
    private ImageView playImages_more;
    //保存图片
    private ImageView playImages_Save_pic;
    //图片地址，以   ,  （英文符号） 分割
    @Autowired
    public String imageUrls;
    //传过来的图片的标题
    @Autowired
    public String imagesTitle;
    //传过来的当前页的index
    @Autowired
    public int position;
    //图片的简介 ，以   ,  （英文符号） 分割
    private String imageSummarize = "";
    //传过来的资源id
    @Autowired
    public String resourceId;
    //传过来的图片
    public byte[] imageBitmap;
    //大图展示
    private ViewPager playImages_picsViewpager;
    //保存图片的地址
    private String SAVE_PATH = "";
    //fragment集合
    private ArrayList<Fragment> fragments;
    //当前ViewPager页显示的图片
    private int nowShowIndex = 0;
    //图片标题
    private TextView playImages_title;
    //图片来源
    private TextView playImages_source;
    //图片发布时间
    private TextView playImages_time;
    //图片简介
    private TextView playImages_msg;
    //发表评论
    private TextView playImages_edComment;
    //定位评论列表
    private ImageView playImages_locateComment;
    //图片收藏
    private ImageView playImages_Collection;
    //是否收藏
    private boolean isCollection = false;
    //图片点赞
    private ImageView playImages_Zan;
    //是否点赞
    private boolean isZan = false;
    //数据对象
    private JSONObject data;
    //发送评论
    private RelativeLayout playImages_sendComment_layout;
    /**
     * Holds source, time and description; hidden when there is no resource id and while the
     * recommendation page is showing.
     */
    private RelativeLayout playImages_infoLayout;

    /**
     * Parsed copy of the details response; a non-empty related list decides whether an extra
     * recommendation page is appended after the pictures.
     */
    private NewsDataBean newsDataBean;

    @Override
    protected int getLayoutId() {
        // Layout resource the base activity inflates before calling initView.
        return R.layout.activity_play_images;
    }

    @Override
    protected void initView() {
        // Every view lookup and listener below must finish before the branch at the end, because
        // both initData and loadData write into these views.
        playImages_pic = (PhotoView) findViewById(R.id.playImages_pic);
        playImages_picsViewpager = (ViewPager) findViewById(R.id.playImages_picsViewpager);

        playImages_back = (ImageView) findViewById(R.id.playImages_back);
        playImages_back.setOnClickListener(this);

        playImages_more = (ImageView) findViewById(R.id.playImages_more);
        playImages_Save_pic = (ImageView) findViewById(R.id.playImages_Save_pic);
        playImages_Save_pic.setOnClickListener(this);

        playImages_picsViewpager = (ViewPager) findViewById(R.id.playImages_picsViewpager);

        playImages_title = (TextView) findViewById(R.id.playImages_title);
        playImages_infoLayout = (RelativeLayout) findViewById(R.id.playImages_infoLayout);
        playImages_source = (TextView) findViewById(R.id.playImages_source);
        playImages_time = (TextView) findViewById(R.id.playImages_time);
        playImages_msg = (TextView) findViewById(R.id.playImages_msg);

        playImages_edComment = (TextView) findViewById(R.id.playImages_edComment);
        playImages_edComment.setOnClickListener(this);
        playImages_sendComment_layout = (RelativeLayout) findViewById(R.id.playImages_sendComment_layout);
        playImages_locateComment = (ImageView) findViewById(R.id.playImages_locateComment);
        playImages_locateComment.setOnClickListener(this);

        playImages_Collection = (ImageView) findViewById(R.id.playImages_Collection);
        playImages_Collection.setOnClickListener(this);

        playImages_Zan = (ImageView) findViewById(R.id.playImages_Zan);
        playImages_Zan.setOnClickListener(this);

        // Shows the routed title at first; loadData replaces it with the server title once details
        // arrive.
        playImages_title.setText(imagesTitle);
        // With an id the image list comes from the server asynchronously; without one, the routed
        // imageUrls and position are used directly and the server-only controls are hidden.
        if (resourceId != null && resourceId.length() > 0) {
            initData();
        } else {
            playImages_more.setVisibility(View.GONE);
            playImages_infoLayout.setVisibility(View.GONE);
            loadData();
        }
    }

    /**
     * 根据获取到的资源id获取图片信息
     */
    private void initData() {
        // Request body for the details call; type 3 is sent as a fixed value, and userId is added
        // only when one is stored, presumably so the returned flags match the logged-in user.
        Map<String, Object> map = new HashMap<>();
        map.put("resourceId", resourceId);
        map.put("type", 3);
        if (BaseApp.userSP.getString("userId", "") != null && BaseApp.userSP.getString("userId", "").length() > 0) {
            map.put("userId", BaseApp.userSP.getString("userId", ""));
        }
        Log.d("PlayImagesActivity", "获取图集详情 参数 resourceId --> " + resourceId);
        Log.d("PlayImagesActivity", "获取图集详情 参数 type --> " + 3);
        Log.d("PlayImagesActivity", "获取图集详情 接口 Api.GetDetails --> " + Api.GetDetails);
        // The callback fills imageUrls, imageSummarize, data and newsDataBean, and only then calls
        // loadData, so the pager is built after the response rather than in initView.
        OkhttpUtils.getInstener().doPostJson(Api.GetDetails, map, new OnNetListener() {
            @Override
            public void OnSuccess(String s) {
                // Clears any routed URLs so the server list fully replaces them instead of being
                // appended to them.
                imageUrls = "";
                log("获取图集详情 成功 -->" + s);
                // Any missing key or bad JSON throws inside this block and is only logged, which
                // leaves the screen with no pictures loaded.
                try {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(s);
                    // Only status 0 is treated as success; for any other status nothing is shown
                    // and no view is counted.
                    if (jsonObject.getInteger("status") == 0) {
                        //增加浏览量
                        addBrowseNum();
                        newsDataBean = JSON.parseObject(jsonObject.getString("data"),NewsDataBean.class);
                        data = jsonObject.getJSONObject("data");
                        //是否收藏
                        if (data.getString("collectionFlag") != null && data.getString("collectionFlag").equals("1")) {
                            isCollection = true;
                            playImages_Collection.setImageResource(R.mipmap.playnews_iscollection);
                        } else {
                            isCollection = false;
                            playImages_Collection.setImageResource(R.mipmap.playimages_collection);
                        }
                        //是否点赞
                        if (data.getString("loveFlag") != null && data.getString("loveFlag").equals("1")) {
                            isZan = true;
                            playImages_Zan.setImageResource(R.mipmap.playnews_iszan);
                        } else {
                            isZan = false;
                            playImages_Zan.setImageResource(R.mipmap.playimages_zan);
                        }
                        //取出图片集，进行图片的展示
                        JSONArray jsonArray = data.getJSONArray("atlasInfo");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                // Only the last entry skips the trailing comma, so for N images
                                // the strings hold N-1 separators.
                                if (i != jsonArray.size() - 1) {
                                    imageUrls += jsonArray.getJSONObject(i).getString("url") + ",";
                                    if (jsonArray.getJSONObject(i).getString("describe").length() > 0) {
                                        imageSummarize += jsonArray.getJSONObject(i).getString("describe") + ",";
                                    } else {
                                        imageSummarize += "null,";
                                    }
                                } else {
                                    imageUrls += jsonArray.getJSONObject(i).getString("url");
                                    if (jsonArray.getJSONObject(i).getString("describe").length() > 0) {
                                        imageSummarize += jsonArray.getJSONObject(i).getString("describe");
                                    } else {
                                        imageSummarize += "null";
                                    }
                                }
                            }
                            //加载图片集
                            loadData();
                        } else {
                            // Without atlasInfo the plain pathList of URLs is used and no
                            // descriptions are added, so the counter shows numbers only.
                            JSONArray jsonArray1 = jsonObject.getJSONObject("data").getJSONArray("pathList");
                            for (int i = 0; i < jsonArray1.size(); i++) {
                                if (i != jsonArray1.size() - 1) {
                                    imageUrls += jsonArray1.getString(i) + ",";
                                } else {
                                    imageUrls += jsonArray1.getString(i);
                                }
                            }
                            //加载图片集
                            loadData();
                        }
                    }
                } catch (Exception e) {
                    Log.d("PlayImagesActivity", "获取图集详情 解析异常 --> " + e, e);
                }
            }
            @Override
            public void OnFailed(Exception e) {
                Log.d("PlayImagesActivity", "获取图集详情 失败 --> " + e);
            }
        });
    }

    /**
     * 通过图片地址的长度判断是否是多张图片
     */
    private void loadData() {
        //直接显示传入的图片
        if (imageBitmap != null) {
            // Bytes passed in have no URL to download, so the save button is hidden.
            playImages_Save_pic.setVisibility(View.GONE);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBitmap, 0, imageBitmap.length);
            playImages_pic.setImageBitmap(bitmap);
        } else {
            // Nothing is shown when neither bytes nor URLs are present.
            if (imageUrls != null && !"".equals(imageUrls) && imageUrls.length() > 0) {
                final String[] pics = imageUrls.split(",");
                // Splitting an empty imageSummarize yields one empty entry; the length check in
                // front of each lookup keeps that entry from being indexed.
                final String[] summarizes = imageSummarize.split(",");
                Log.d("BigPicActivity", "要加载的图片地址 --> " + pics);
                // Counter text is "index/total", followed by the description when there is one,
                // e.g. "1/3  sea".
                if (imageSummarize.length() > 0 && !"null".equals(summarizes[0])) {
                    playImages_msg.setText("1/" + pics.length + "  " + summarizes[0]);
                } else {
                    playImages_msg.setText("1/" + pics.length);
                }
                //多张图片的加载
                playImages_pic.setVisibility(View.GONE);
                playImages_picsViewpager.setVisibility(View.VISIBLE);
                fragments = new ArrayList<>();
                // One page per URL, so page i shows pics[i]; the recommendation page, when added,
                // sits at index pics.length.
                for (int i = 0; i < pics.length; i++) {
                    fragments.add(BigPicFragment.newsInstance(pics[i]));
                }
                if (newsDataBean != null && newsDataBean.getRelatedList() != null && newsDataBean.getRelatedList().size()>0){
                    fragments.add(new Fragment_ImagesRecommend(newsDataBean.getRelatedList()));
                }
                FragmentViewPageAdapter adapter = new FragmentViewPageAdapter(getSupportFragmentManager());
                adapter.setData(fragments);
                playImages_picsViewpager.setAdapter(adapter);
                try {
                    // ViewPager clamps an out-of-range item itself, but summarizes[position] can
                    // go past the array end; the catch turns that into a fall back to page 0.
                    playImages_picsViewpager.setCurrentItem(position);
                    nowShowIndex = position;
                    if (imageSummarize.length() > 0 && !"null".equals(summarizes[position])) {
                        playImages_msg.setText((position + 1) + "/" + pics.length + "  " + summarizes[position]);
                    } else {
                        playImages_msg.setText((position + 1) + "/" + pics.length);
                    }
                } catch (Exception e) {
                    playImages_picsViewpager.setCurrentItem(0);
                }
                // Keeps nowShowIndex, which the save button reads, and the counter text in step
                // with swipes.
                playImages_picsViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        nowShowIndex = i;
                        if (newsDataBean != null && newsDataBean.getRelatedList() !=null && newsDataBean.getRelatedList().size()>0){
                            // With 3 pictures plus recommendations, fragments has 4 entries and
                            // page 3 is the recommendation page, which has no counter or
                            // description, so the info bar and share button are hidden there.
                            if (i == fragments.size()-1){
                                playImages_more.setVisibility(View.GONE);
                                playImages_infoLayout.setVisibility(View.GONE);
                            }else{
                                playImages_more.setVisibility(View.VISIBLE);
                                playImages_infoLayout.setVisibility(View.VISIBLE);
                                // Pages before the last are pictures, so i is also a valid index
                                // into pics and into the summaries built alongside them.
                                if (imageSummarize.length() > 0 && !"null".equals(summarizes[i])) {
                                    playImages_msg.setText((i + 1) + "/" + pics.length + "  " + summarizes[i]);
                                } else {
                                    playImages_msg.setText((i + 1) + "/" + pics.length);
                                }
                            }
                        }else{
                            if (imageSummarize.length() > 0 && !"null".equals(summarizes[i])) {
                                playImages_msg.setText((i + 1) + "/" + pics.length + "  " + summarizes[i]);
                            } else {
                                playImages_msg.setText((i + 1) + "/" + pics.length);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }
                });
                // Share uses fields from data; this button is only visible on the resource-id
                // path, where data is filled before loadData runs.
                playImages_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BottomDialog bottomDialog = new BottomDialog();
                        // Passes the resource id, low-resolution cover path, title and the news
                        // field to the share dialog.
                        bottomDialog.showShareDialog(me, "sharePic", resourceId, data.getString("coverimgLowPath"), imagesTitle, data.getString("news"));
                    }
                });
            }
            // Fills the info bar from the server response; when images came from routed URLs, data
            // stays null and the bar was already hidden.
            if (data != null) {
                playImages_title.setText(data.getString("title"));
                playImages_source.setText(data.getString("author"));
                // Release time is converted from a timestamp string to a day-only date such as
                // 2000-01-31.
                playImages_time.setText(DateUtil.timeStamp2Date(String.valueOf(data.getString("releaseCreateTime")), "yyyy-MM-dd"));
            }
        }
    }


    /**
     * 增加浏览量
     */
    private void addBrowseNum() {
        // Local view counter, one row per resource id, looked up by the newsid column.
        List<BrowseTable> temp = LitePal.where("newsid = ?",resourceId).find(com.galravio.module_base.Bean.litePalTable.BrowseTable.class);
        if (temp != null && temp.size()>0){
            //如果以前浏览过，则更新下时间和数量
            BrowseTable browseTable = new BrowseTable();
            browseTable.setNum(temp.get(0).getNum()+1);
            browseTable.setTime(System.currentTimeMillis());
            browseTable.updateAll("newsid = ?",resourceId);
        }else{
            BrowseTable browseTable = new BrowseTable();
            browseTable.setNewsId(resourceId);
            browseTable.setNum(1);
            browseTable.setTime(System.currentTimeMillis());
            if (!browseTable.save()){
                Log.d("PlayNewsActivity","数据保存失败");
            }
        }
        // Broadcasts the viewed id so other subscribed screens can refresh their browse state.
        BrowseEB browseEB = new BrowseEB();
        browseEB.setId(resourceId);
        EventBus.getDefault().post(browseEB);
    }

    /**
     * 保存图片
     */
    private void savePic(String picUrl) {
        try {
            // The file extension is taken from the text after the last dot of the URL, e.g.
            // "photo.png" gives "png".
            String[] split = picUrl.split("\\.");
            Log.d("BigPicActivity", "大图浏览 要保存的图片地址 --> " + picUrl);
            Log.d("BigPicActivity", "大图浏览 要保存的图片类型 --> " + split[split.length - 1]);
            // Asks for storage permission but does not wait for the answer; the download starts
            // right away.
            getPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // File name is "Fact_" plus the current time in seconds plus the extension, saved
            // under FilePath.SaveImgPath.
            OkhttpUtils.getInstener().download(picUrl, FilePath.SaveImgPath, "Fact_" + String.valueOf(System.currentTimeMillis() / 1000) + "." + split[split.length - 1], new OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    Log.d("BigPicActivity", "大图浏览 保存图片 成功");
                    Toast.makeText(PlayImagesActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    //通知图库扫描新下载的图片
                    SingleMediaScanner mediaScanner = new SingleMediaScanner(PlayImagesActivity.this, file);
                }

                @Override
                public void onDownloading(int progress) {
                    Log.d("BigPicActivity", "大图浏览 保存图片 进度 --> " + progress);
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    Log.d("BigPicActivity", "大图浏览 保存图片 异常 --> " + e);
                }
            });
        } catch (Exception e) {
            Log.d("BigPicActivity", "大图浏览 保存图片 异常 --> " + e);
        }
    }

    @Override
    public void onClick(View view) {
        // Each button is checked in turn; the ids are distinct, so at most one branch runs per
        // click.
        if (view.getId() == R.id.playImages_back) {
            finish();
        }
        if (view.getId() == R.id.playImages_edComment) {
            //发表评论
            if (resourceId != null && resourceId.length() > 0 && data != null && data.getString("title") != null && data.getString("title").length() > 0) {
                ImagesCommentFragment imagesCommentFragment = new ImagesCommentFragment(resourceId, data.getString("title"));
                imagesCommentFragment.show(me.getSupportFragmentManager(), "");
            }
        }
        if (view.getId() == R.id.playImages_locateComment) {
            //定位评论列表
            if (resourceId != null && resourceId.length() > 0 && data != null && data.getString("title") != null && data.getString("title").length() > 0) {
                ImagesCommentFragment imagesCommentFragment = new ImagesCommentFragment(resourceId, data.getString("title"));
                imagesCommentFragment.show(me.getSupportFragmentManager(), "");
            }
        }
        if (view.getId() == R.id.playImages_Collection) {
            //图片收藏
            imagesCollection();
        }
        if (view.getId() == R.id.playImages_Zan) {
            //图片点赞
            imagesZan();
        }
        if (view.getId() == R.id.playImages_Save_pic && imageUrls != null && imageUrls.length() > 0) {
            //保存图片
            String[] pics = imageUrls.split(",");
            // On the recommendation page nowShowIndex equals pics.length, so this guard skips
            // saving there.
            if (nowShowIndex < pics.length) {
                savePic(pics[nowShowIndex]);
            }
        }
    }

    /**
     * 收藏
     */
    private void imagesCollection() {
        // Users who are not logged in are sent to login and no request is made.
        if (!UserStatusUtils.getInstance().checkLogingStatus()) {
            LoginUtils.getInstance().toLogin(PlayImagesActivity.this);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", BaseApp.userSP.getString("userId", ""));
            map.put("sourceId", resourceId);
            Log.d("PlayImagesActivity", "图集详情 收藏 参数 userId --> " + BaseApp.userSP.getString("userId", ""));
            Log.d("PlayImagesActivity", "图集详情 收藏 参数 resourceId --> " + resourceId);
            Log.d("PlayImagesActivity", "图集详情 收藏 接口 Api.News_Zan --> " + Api.News_Collection);
            // The same call is used to add and to remove a favourite; the local isCollection flag
            // decides which message and icon follow.
            OkhttpUtils.getInstener().doPostJson(Api.News_Collection, map, new OnNetListener() {
                @Override
                public void OnSuccess(String s) {
                    Log.d("PlayImagesActivity", "图集详情 收藏 成功 --> " + s);
                    Map<String, Object> stringObjectMap = GsonUtils.getInstance().fromJson(s);
                    // The cast expects the parsed status to be a Double, as Gson produces for JSON
                    // numbers in an untyped map; the icon changes only when the server reports 0.
                    if ((double) stringObjectMap.get("status") == 0) {
                        if (isCollection) {
                            Toast.makeText(PlayImagesActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                            playImages_Collection.setImageResource(R.mipmap.playimages_collection);
                            isCollection = false;
                        } else {
                            Toast.makeText(PlayImagesActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                            playImages_Collection.setImageResource(R.mipmap.playnews_iscollection);
                            isCollection = true;
                        }
                    }
                }

                @Override
                public void OnFailed(Exception e) {
                    Log.d("PlayImagesActivity", "图集详情 收藏 失败 --> " + e);
                }
            });
        }
    }

    /**
     * 点赞
     */
    private void imagesZan() {
        // Same login gate as the favourite button.
        if (!UserStatusUtils.getInstance().checkLogingStatus()) {
            LoginUtils.getInstance().toLogin(PlayImagesActivity.this);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", BaseApp.userSP.getString("userId", ""));
            map.put("sourceId", resourceId);
            Log.d("PlayImagesActivity", "图集详情 点赞 参数 userId --> " + BaseApp.userSP.getString("userId", ""));
            Log.d("PlayImagesActivity", "图集详情 点赞 参数 resourceId --> " + resourceId);
            Log.d("PlayImagesActivity", "图集详情 点赞 接口 Api.News_Zan --> " + Api.News_Zan);
            // One call toggles the like; the local isZan flag is flipped to match only when the
            // server reports success.
            OkhttpUtils.getInstener().doPostJson(Api.News_Zan, map, new OnNetListener() {
                @Override
                public void OnSuccess(String s) {
                    Log.d("PlayImagesActivity", "图集详情 点赞 成功 --> " + s);
                    Map<String, Object> stringObjectMap = GsonUtils.getInstance().fromJson(s);
                    // Like the favourite call, status must arrive as a Double for this cast to
                    // succeed.
                    if ((double) stringObjectMap.get("status") == 0) {
                        if (isZan) {
                            playImages_Zan.setImageResource(R.mipmap.playimages_zan);
                            isZan = false;
                        } else {
                            playImages_Zan.setImageResource(R.mipmap.playnews_iszan);
                            isZan = true;
                        }
                    }
                }

                @Override
                public void OnFailed(Exception e) {
                    Log.d("PlayImagesActivity", "图集详情 点赞 失败 --> " + e);
                }
            });
        }
    }

    /**
     * 申请多个权限
     */
    private void getPermissions(String... permissions) {
        // Collects only the permissions not yet granted, so nothing is requested when all are
        // already held.
        List<String> preList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            int hasPermission = ActivityCompat.checkSelfPermission(this, permissions[i]);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                preList.add(permissions[i]);
            }
        }
        String[] store = new String[preList.size()];
        for (int i = 0; i < preList.size(); i++) {
            store[i] = preList.get(i);
        }
        // Runtime requests exist only from Android 6.0 (API 23); below that, permissions are
        // granted at install time. The result arrives later under request code 123.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && store.length > 0) {
            ActivityCompat.requestPermissions(
                    this,
                    store,
                    123);
        }
    }
}
