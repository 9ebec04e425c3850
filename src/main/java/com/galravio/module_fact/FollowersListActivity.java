/*
 * Reuses the followers-and-fans list screen and sets the inherited type to 2 in the constructor,
 * before any lifecycle callback runs.
 */
package com.galravio.module_fact;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galravio.module_mine.view.activity.FollowersAndFansListActivity;

/**
 * 关注者列表（报料关注页的关注数打开）：当前用户关注的用户
 */
@Route(path = "/module_fact/FollowersListActivity")
public class FollowersListActivity extends FollowersAndFansListActivity {

    public FollowersListActivity() {
        type = 2;
    }
}
