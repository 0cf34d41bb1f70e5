/*
 * Stand-in for the Umeng game analytics SDK's UMGameAgent (the Umeng SDK and its servers are a host):
 * each call is recorded through UMConfigure.record in place of being sent.
 */
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * Each method only appends its name and arguments to UMConfigure's call list, and init drops its
 * Context. The two pay overloads share one record name, as do the two bonus overloads, so only the
 * argument count tells them apart.
 */
public class UMGameAgent {
    public static void init(Context context) {
        UMConfigure.record("UMGameAgent.init");
    }

    public static void pay(double money, double coin, int source) {
        UMConfigure.record("pay", money, coin, source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        UMConfigure.record("pay", money, item, number, price, source);
    }

    public static void buy(String item, int number, double price) {
        UMConfigure.record("buy", item, number, price);
    }

    public static void use(String item, int number, double price) {
        UMConfigure.record("use", item, number, price);
    }

    public static void bonus(double coin, int trigger) {
        UMConfigure.record("bonus", coin, trigger);
    }

    public static void bonus(String item, int number, double price, int trigger) {
        UMConfigure.record("bonus", item, number, price, trigger);
    }

    public static void startLevel(String level) {
        UMConfigure.record("startLevel", level);
    }

    public static void finishLevel(String level) {
        UMConfigure.record("finishLevel", level);
    }

    public static void failLevel(String level) {
        UMConfigure.record("failLevel", level);
    }

    public static void setPlayerLevel(int level) {
        UMConfigure.record("setPlayerLevel", level);
    }
}
