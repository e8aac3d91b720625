/*
 * Models one page of playback history as read from JSON by Gson. A PlayRecord holds RecordList
 * entries and a next-page flag. Each entry stores its progress fields along with a nested
 * VideoDrama and VideoEpisode for display. All types override toString, equals and hashCode field
 * by field for content-based comparison. Unlike the order models, every field is read-only.
 */
package com.talrivel.playlet.my.model

import com.google.gson.annotations.SerializedName

class PlayRecord(
    @SerializedName("list") val records: List<RecordList>,
    @SerializedName("hasNextPage") val hasNextPage: Boolean,
) {
    override fun toString(): String {
        return "PlayRecord(list=$records, hasNextPage=$hasNextPage)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayRecord) return false

        if (records != other.records) return false
        if (hasNextPage != other.hasNextPage) return false

        return true
    }

    /**
     * With true the flag contributes 1231, so an empty page that claims more pages hashes to 31 *
     * 1 + 1231 = 1262.
     */
    override fun hashCode(): Int {
        var result = records.hashCode()
        result = 31 * result + hasNextPage.hashCode()
        return result
    }

    /**
     * lastEpisodeId and videoEpisode both describe the last episode, but VideoEpisode has no id,
     * so nothing here links the two.
     */
    class RecordList(
        @SerializedName("finishState") val finishState: Int,
        @SerializedName("lastSpeedNum") val lastSpeedNum: Int,
        @SerializedName("dramaId") val dramaId: String,
        @SerializedName("lookTime") val lookTime: String,
        @SerializedName("lastEpisodeId") val lastEpisodeId: String,
        @SerializedName("updateTime") val updateTime: String,
        @SerializedName("videoDrama") val videoDrama: VideoDrama,
        @SerializedName("videoEpisode") val videoEpisode: VideoEpisode
    ) {
        override fun toString(): String {
            return "RecordList(finishState=$finishState, lastSpeedNum=$lastSpeedNum, dramaId=$dramaId, lookTime=$lookTime, lastEpisodeId=$lastEpisodeId, updateTime=$updateTime, videoDrama=$videoDrama, videoEpisode=$videoEpisode)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RecordList) return false

            if (finishState != other.finishState) return false
            if (lastSpeedNum != other.lastSpeedNum) return false
            if (dramaId != other.dramaId) return false
            if (lookTime != other.lookTime) return false
            if (lastEpisodeId != other.lastEpisodeId) return false
            if (updateTime != other.updateTime) return false
            if (videoDrama != other.videoDrama) return false
            if (videoEpisode != other.videoEpisode) return false

            return true
        }

        /**
         * The fold starts from finishState itself rather than from a hash of the first object
         * field, because an Int hash equals its value.
         */
        override fun hashCode(): Int {
            var result = finishState
            result = 31 * result + lastSpeedNum
            result = 31 * result + dramaId.hashCode()
            result = 31 * result + lookTime.hashCode()
            result = 31 * result + lastEpisodeId.hashCode()
            result = 31 * result + updateTime.hashCode()
            result = 31 * result + videoDrama.hashCode()
            result = 31 * result + videoEpisode.hashCode()
            return result
        }

        /**
         * shelfStatus is parsed, but toString, equals and hashCode all leave it out. Two dramas
         * that differ only in shelfStatus compare equal and hash alike.
         */
        class VideoDrama(
            @SerializedName("name") val name: String,
            @SerializedName("info") val info: String,
            @SerializedName("imgUrl") val imgUrl: String,
            @SerializedName("filingsNo") val filingsNo: String?,
            @SerializedName("quantityNum") val quantityNum: Int,
            @SerializedName("episodeNum") val episodeNum: Int,
            @SerializedName("state") val state: Int,
            @SerializedName("videoSource") val videoSource: Int,
            @SerializedName("csjVideoId") val csjVideoId:Long,
            @SerializedName("shelfStatus") val shelfStatus: Int,
        ) {
            override fun toString(): String {
                return "VideoDrama(name=$name, info=$info, imgUrl=$imgUrl, filingsNo=$filingsNo, quantityNum=$quantityNum, episodeNum=$episodeNum, state=$state, videoSource=$videoSource, csjVideoId=$csjVideoId)"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is VideoDrama) return false

                if (name != other.name) return false
                if (info != other.info) return false
                if (imgUrl != other.imgUrl) return false
                if (filingsNo != other.filingsNo) return false
                if (quantityNum != other.quantityNum) return false
                if (episodeNum != other.episodeNum) return false
                if (state != other.state) return false
                if (videoSource != other.videoSource) return false
                if (csjVideoId != other.csjVideoId) return false

                return true
            }

            override fun hashCode(): Int {
                var result = name.hashCode()
                result = 31 * result + info.hashCode()
                result = 31 * result + imgUrl.hashCode()
                result = 31 * result + (filingsNo?.hashCode() ?: 0)
                result = 31 * result + quantityNum
                result = 31 * result + episodeNum
                result = 31 * result + state
                result = 31 * result + videoSource
                // A Long hash folds the high 32 bits into the low 32 with XOR. A value below 2^32
                // such as 5 therefore hashes to 5.
                result = 31 * result + csjVideoId.hashCode()
                return result
            }


        }

        /**
         * With no id field, equality depends only on image, name and index. Two episodes from
         * different dramas that share all three compare equal.
         */
        class VideoEpisode(
            @SerializedName("imgUrl") val imgUrl: String,
            @SerializedName("name") val name: String,
            @SerializedName("index") val index: Int,
        ) {
            override fun toString(): String {
                return "VideoEpisode(imgUrl=$imgUrl, name=$name, index=$index)"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is VideoEpisode) return false

                if (imgUrl != other.imgUrl) return false
                if (name != other.name) return false
                if (index != other.index) return false

                return true
            }

            override fun hashCode(): Int {
                var result = imgUrl.hashCode()
                result = 31 * result + name.hashCode()
                result = 31 * result + index
                return result
            }
        }
    }
}
