package com.peldelix.c3.activity;

/**
 * 活动详情网页（网页的"newPage"），同C3WebActivity
 */
public class ActivityDetailActivity extends C3WebActivity {
}
