package com.zipoapps.premiumhelper;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.zipoapps.premiumhelper.ui.settings.e_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the premium helper library's static calls, which can't be had here. As billing it
 * answers unpaid: nothing here sets premium, only a test's own call can. Every call is kept in
 * calls, and nothing is shown.
 */
public class f_2 {
    public static boolean premium;
    public static final List<String> calls = new ArrayList<>();
    private static final f_2 instance = new f_2();

    public static boolean e() {
        return premium;
    }

    public static void f() {
        calls.add("refresh");
    }

    public static void g(AppCompatActivity activity, int flag, int requestCode) {
        calls.add("happy moment " + activity.getClass().getSimpleName() + " " + flag + " " + requestCode);
    }

    public static f_2 d() {
        return instance;
    }

    public void g(Context context, e_2.a contact) {
        calls.add("review " + contact.email + " " + contact.vipEmail);
    }

    public static void j(AppCompatActivity activity, int requestCode) {
        calls.add("premium offer " + activity.getClass().getSimpleName() + " " + requestCode);
    }

    public static void k(Activity activity, String feature) {
        calls.add("premium feature " + feature);
    }

    public static void n(FragmentManager fragmentManager) {
        calls.add("fragment dialog");
    }
}
