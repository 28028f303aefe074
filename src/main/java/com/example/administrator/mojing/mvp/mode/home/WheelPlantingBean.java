/*
 * The banner reply: Gson fills CENTER_CODE from the key of that name, each entry holding one image
 * path.
 */
package com.example.administrator.mojing.mvp.mode.home;

import java.util.List;

public class WheelPlantingBean {

    private List<CENTERCODEBean> CENTER_CODE;

    public List<CENTERCODEBean> getCENTER_CODE() {
        return CENTER_CODE;
    }

    public static class CENTERCODEBean {

        private String path;

        public String getPath() {
            return path;
        }
    }
}
