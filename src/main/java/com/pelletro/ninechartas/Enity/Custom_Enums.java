/*
 * Pairs fixed Chinese titles with drawable resource ids for two lists of menu entries: nine tool
 * entries whose drawables come from this app's R, and five settings entries whose drawables come
 * from the library module's R. Each constant carries its title and image id, which are read
 * through getT1 and getImgs.
 */
package com.pelletro.ninechartas.Enity;

import com.pelletro.ninechartas.R;

public class Custom_Enums {


    /**
     * Declaration order fixes ordinal() and the order of values(), so reordering the constants
     * changes any lookup that goes by position.
     */
    public enum Treasure {
        Treasure1("九宫格切图",R.drawable.chest01),
        Treasure2("图片压缩",R.drawable.chest02),
        Treasure3("图片转格式",R.drawable.chest03),
        Treasure4("生成二维码",R.drawable.chest04),
        Treasure5("二维码解码",R.drawable.chest05),
        Treasure6("加水印",R.drawable.chest06),
        Treasure7("取色器",R.drawable.chest07),
        Treasure8("人脸打码",R.drawable.chest08),
        Treasure9("长图拼图",R.drawable.chest09)
        ;

        private String title;
        private int imgs;

        Treasure(String title, int imgs) {
            this.title = title;
            this.imgs = imgs;
        }

        public String getT1() {
            return title;
        }

        /**
         * Enum constants are single shared instances, so a setter changes the value for every
         * holder of that constant until the process restarts.
         */
        public void setT1(String title) {
            this.title = title;
        }

        public int getImgs() {
            return imgs;
        }

        public void setImgs(int imgs) {
            this.imgs = imgs;
        }
    }
    /**
     * Same shape as Treasure, with five entries using drawables from the library module's R.
     */
    public enum Set_Enity {
        Set_Enity1("问题反馈", com.pelletro.mylibrary.R.drawable.set_feedback),
        Set_Enity2("检测更新", com.pelletro.mylibrary.R.drawable.set_update),
        Set_Enity3("隐私政策", com.pelletro.mylibrary.R.drawable.set_proli),
        Set_Enity4("服务协议", com.pelletro.mylibrary.R.drawable.set_server),
        Set_Enity5("设置", com.pelletro.mylibrary.R.drawable.set_go)
        ;

        private String title;
        private int imgs;

        Set_Enity(String title, int imgs) {
            this.title = title;
            this.imgs = imgs;
        }

        public String getT1() {
            return title;
        }

        /**
         * As in Treasure, setting a value here changes the one shared constant.
         */
        public void setT1(String title) {
            this.title = title;
        }

        public int getImgs() {
            return imgs;
        }

        public void setImgs(int imgs) {
            this.imgs = imgs;
        }
    }
}
