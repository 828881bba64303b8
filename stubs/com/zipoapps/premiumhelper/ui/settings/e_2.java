package com.zipoapps.premiumhelper.ui.settings;

/**
 * Stand-in for the premium helper library's contact configuration, which can't be had here.
 */
public class e_2 {
    public static class a {
        public String email, vipEmail;

        public static class a_2 {
            private final a contact = new a();

            public a_2(String email, String vipEmail) {
                contact.email = email;
                contact.vipEmail = vipEmail;
            }

            public a a() {
                return contact;
            }
        }
    }
}
