package com.example.huatu01.doufen.find.ranking;

/**
 * 排名列表（user/rank_list）；字段随其页面（RankingActivity）补上
 */
public class RankBean {
}
