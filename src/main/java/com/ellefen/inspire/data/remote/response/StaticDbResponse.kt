/*
 * Holds city image records and rewrites their URLs so the image host returns a fill-cropped
 * picture sized for the widget.
 */
package com.ellefen.inspire.data.remote.response

import androidx.annotation.Keep

@Keep
data class StaticDbResponse(val cities: List<StaticDbCityImage>) {

    @Keep
    data class StaticDbCityImage(val id: Int, val url: String) {

        // Inserts a fill-crop transformation of the widget size into the image URL.
        fun resize(): StaticDbCityImage {
            // URLs without the "upload/" segment come back as an unchanged new copy.
            if (url.isEmpty() || !url.contains(TO_REPLACE)) {
                return StaticDbCityImage(this.id, this.url)
            }
            // Every "upload/" occurrence gets the transformation after it, so ".../upload/x.jpg"
            // becomes ".../upload/w_720,h_338,c_fill/x.jpg".
            return StaticDbCityImage(
                this.id,
                url.replace(
                    TO_REPLACE,
                    "${TO_REPLACE}w_$TARGET_WIDGET_WIDTH,h_$TARGET_WIDGET_HEIGHT,c_fill/"
                )
            )
        }

        companion object {
            private const val TARGET_WIDGET_WIDTH = 720
            private const val TARGET_WIDGET_HEIGHT = 338
            private const val TO_REPLACE = "upload/"
        }
    }
}
