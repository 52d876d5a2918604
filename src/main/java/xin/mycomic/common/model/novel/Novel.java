/*
 * Gives Novel a toString that lists its inherited Entity fields: id, source, title, author,
 * status, info, infoList, priority, isUpdate and date.
 */
package xin.mycomic.common.model.novel;

import app.core.LogBuilder;
import app.core.TextHelper;

import xin.mycomic.common.model.Entity;

public class Novel extends Entity {
    @Override
    public String toString() {
        final StringBuilder sb = LogBuilder.newBuilder("Novel{id=");
        sb.append(id);
        sb.append(", sourceId=").append(sourceId);
        sb.append(", title='");
        // Each appendThreeParts call gets a field value, the char 39 and the label of the next
        // field.
        TextHelper.appendThreeParts(sb, title, (char) 39, ", author='");
        TextHelper.appendThreeParts(sb, author, (char) 39, ", status=");
        return sb.append(status)
                .append(", info=").append(info).append(", infoList=")
                .append(infoList).append(", priority=").append(priority)
                .append(", isUpdate=").append(isUpdate).append(", date=")
                .append(date).append('}').toString();
    }
}
