/*
 * Models novel details as an EntityInfo subclass. It adds a toString over every inherited field,
 * including the chapter list and map, and an older constructor that fills the basic fields
 * directly.
 */
package xin.mycomic.common.model.novel;

import app.core.LogBuilder;
import app.core.TextHelper;

import xin.mycomic.common.model.EntityInfo;

public class NovelInfo extends EntityInfo {
    public NovelInfo() {
    }

    @Override
    public String toString() {
        final StringBuilder sb = LogBuilder.newBuilder("NovelInfo{id=");
        sb.append(id);
        sb.append(", sourceId=").append(sourceId);
        sb.append(", title='");
        // Each call gets a value, the char 39 and the next label, so inserting a field means
        // changing the label passed in the call before it.
        TextHelper.appendThreeParts(sb, title, (char) 39, ", author='");
        TextHelper.appendThreeParts(sb, author, (char) 39, ", detailUrl='");
        TextHelper.appendThreeParts(sb, detailUrl, (char) 39, ", imgUrl='");
        TextHelper.appendThreeParts(sb, imgUrl, (char) 39, ", localImgUrl='");
        TextHelper.appendThreeParts(sb, localImgUrl, (char) 39, ", updateTime='");
        TextHelper.appendThreeParts(sb, updateTime, (char) 39, ", updateChapter='");
        TextHelper.appendThreeParts(sb, updateChapter, (char) 39, ", updateStatus='");
        TextHelper.appendThreeParts(sb, updateStatus, (char) 39, ", curChapterTitle='");
        TextHelper.appendThreeParts(sb, curChapterTitle, (char) 39, ", intro='");
        TextHelper.appendThreeParts(sb, intro, (char) 39, ", curChapterId=");
        return sb.append(curChapterId).append(", chapterNum=").append(chapterNum)
                .append(", order=").append(order).append(", chapterInfoList=")
                .append(chapterInfoList).append(", chapterInfoMap=")
                .append(chapterInfoMap).append('}').toString();
    }

    /**
     * Unlike the ComicInfo version, this sets no updateChapter; that field and all others not
     * listed keep their defaults.
     */
    @Deprecated
    public NovelInfo(int sourceId, String title, String author,
                     String detailUrl, String imgUrl, String updateTime) {
        this.sourceId = sourceId;
        this.title = title;
        this.author = author;
        this.detailUrl = detailUrl;
        this.imgUrl = imgUrl;
        this.updateTime = updateTime;
    }
}
