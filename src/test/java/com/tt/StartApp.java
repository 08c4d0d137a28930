package com.tt;

import org.junit.Test;

/** The app's start: `mvn -q test -Dtest=StartApp` launches MainActivity and prints what the screen shows. */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = startGame();
        System.out.println("游戏页面: " + lastUrl(activity));
        for (String id : new String[]{"web", "back", "login_back_tt"}) {
            System.out.println(id + ": " + (view(activity, id).getVisibility() == 0 ? "显示" : "隐藏"));
        }
    }
}
