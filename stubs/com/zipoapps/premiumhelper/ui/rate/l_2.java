package com.zipoapps.premiumhelper.ui.rate;

import com.zipoapps.premiumhelper.s.b_2.f_2;

/**
 * Stand-in for the premium helper library's rating configuration, which can't be had here: it
 * keeps what its builders are handed and shows no rating dialog.
 */
public class l_2 {
    public f_2 style;
    public m.b_2 mode;
    public b_2 colors;
    public int sessions;
    public String supportEmail, supportEmailVip;

    public static class a {
        private final l_2 configuration = new l_2();

        public a d(f_2 style) {
            configuration.style = style;
            return this;
        }

        public a b(m.b_2 mode) {
            configuration.mode = mode;
            return this;
        }

        public a c(b_2 colors) {
            configuration.colors = colors;
            return this;
        }

        public a e(int sessions) {
            configuration.sessions = sessions;
            return this;
        }

        public a f(String email) {
            configuration.supportEmail = email;
            return this;
        }

        public a g(String email) {
            configuration.supportEmailVip = email;
            return this;
        }

        public l_2 a() {
            return configuration;
        }
    }

    public static class b_2 {
        public int buttonColor;

        public static class a {
            private final b_2 colors = new b_2();

            public a b(int colorRes) {
                colors.buttonColor = colorRes;
                return this;
            }

            public b_2 a() {
                return colors;
            }
        }
    }
}
