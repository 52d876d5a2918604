/*
 * Holds a video entry as an EntityInfo and gives it a log form: toString writes the id, source,
 * quoted text fields, current chapter, chapter count, order and the chapter list in one line.
 */
package xin.mycomic.common.model.video;

import app.core.LogBuilder;
import app.core.TextHelper;

import xin.mycomic.common.model.EntityInfo;

/**
 * Video form of EntityInfo, stored in the videoinfo table.
 */
public class VideoInfo extends EntityInfo {
    public VideoInfo() {
    }

    @Override
    public String toString() {
        final StringBuilder sb = LogBuilder.newBuilder("VideoInfo{id=");
        sb.append(id);
        sb.append(", sourceId=").append(sourceId);
        sb.append(", title='");
        // Each call is given a field's value, the closing quote (char 39 is ') and the label of
        // the next field, so the labels and quotes stay paired.
        TextHelper.appendThreeParts(sb, title, (char) 39, ", author='");
        TextHelper.appendThreeParts(sb, author, (char) 39, ", detailUrl='");
        TextHelper.appendThreeParts(sb, detailUrl, (char) 39, ", imgUrl='");
        TextHelper.appendThreeParts(sb, imgUrl, (char) 39, ", updateTime='");
        TextHelper.appendThreeParts(sb, updateTime, (char) 39, ", curChapterTitle='");
        TextHelper.appendThreeParts(sb, curChapterTitle, (char) 39, ", curChapterId=");
        // The chapter list is appended through its own toString, so the line grows with the
        // chapters.
        return sb.append(curChapterId).append(", chapterNum=").append(chapterNum)
                .append(", order=").append(order).append(", chapterInfoList=")
                .append(chapterInfoList).append('}').toString();
    }
}
