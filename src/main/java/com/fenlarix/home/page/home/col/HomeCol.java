/*
 * Holds two integer link codes, one named for goods and one for clubs.
 */
package com.fenlarix.home.page.home.col;

public class HomeCol {

    public static class service {
        public static int LINK_GOODS = 352;
        public static int LINK_CLUB = 353;
    }

}
