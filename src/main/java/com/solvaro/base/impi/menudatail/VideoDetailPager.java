package com.solvaro.base.impi.menudatail;

// 视频详情页

public class VideoDetailPager  {

}
