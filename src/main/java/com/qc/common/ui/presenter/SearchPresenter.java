/*
 * Runs one keyword search over many sources and gathers the answers into one deduplicated, ranked
 * list. Each source's answer enters the synchronized onResult, where a failure or a parsed page
 * bumps finishedCount. New titles are copied into results, and titles already present get their
 * per-source infos merged. When finishedCount reaches expectedCount, finishSearch sorts results
 * with ScoreComparator against the lowercased keyword and posts the end notice to the main thread,
 * while answers with other funcIds get SourcePresenter's default handling.
 */
package com.qc.common.ui.presenter;

import app.core.AppUtils;
import app.core.FailureRunnable;
import app.core.ScoreComparator;
import app.core.SearchResultListener;
import app.core.SearchResultRunnable;
import app.core.SourceRegistry;
import app.core.TaskRunnable;
import app.core.TaskRunner;

import com.qc.common.en.ValueEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;

import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.Source;

/**
 * <pre>
 *     desc   : 搜索结果页面表现
 * </pre>
 */
public class SearchPresenter extends SourcePresenter<SearchResultListener> {
    /**
     * Counts sources that have answered, whether they failed or not; it is compared with
     * expectedCount to decide when the search ends.
     */
    public int finishedCount = 0;
    public int expectedCount = 0;
    public int matchedCount = 0;
    /**
     * Merged entities, one per distinct title, shared by all source answers and guarded by the
     * lock of onResult.
     */
    public ArrayList results = new ArrayList();
    /**
     * Set false by finishSearch once the last answer is in.
     */
    public boolean busy = false;
    // 搜索关键字
    public String keyword = "";
    /**
     * Names of the sources whose search failed, added in the error branch of onResult when the
     * name is known.
     */
    public ArrayList sourceNames = new ArrayList();

    /**
     * Starts a search of keyword over all sources; each source answers through onResult.
     */
    public final void search(String keyword) {
        new TaskRunner(this, keyword, 9).run();
    }

    // 完成搜索：排序
    public final void finishSearch() {
        this.busy = false;
        String targetTitle = this.keyword;
        // 排序：将匹配度最高的放在最前面
        if (this.results != null && !this.results.isEmpty()) {
            // The keyword is lowercased once here, because matchScore lowers only the title before
            // comparing.
            final String key = targetTitle != null ? targetTitle.toLowerCase() : "";
            Collections.sort(this.results, new ScoreComparator(this, key));
        }
        // The end notice is posted after sorting, so the view reads the ranked list.
        this.runOnMain(new TaskRunnable(this, 21));
    }

    /** 更新最新的信息 */
    public final void updateLatestInfo(Entity e) {
        List<EntityInfo> info = e.getInfoList();
        // 更新信息
        if (info != null && !info.isEmpty()) {
            // Picks the info with the most chapters. The test is strictly greater, so on a tie the
            // earliest stays; for example, counts 12, 15, 15 pick the first 15.
            EntityInfo maxInfo = info.get(0);
            for (EntityInfo ei : info) {
                if (ei.getChapterNum() > maxInfo.getChapterNum()) maxInfo = ei;
            }
            e.setInfo(maxInfo);
            // The entity's source follows its current info, as everywhere else the info is set.
            e.setSourceId(maxInfo.getSourceId());
        }
    }

    /** 解析信息 */
    // Mended: sources answer on several network threads at once; synchronized so that the counts
    // and the shared result list are not updated by two answers together.
    @Override
    public final synchronized void onResult(String err, String json, String funcId, Request request) {
        // 1.搜索结果处理
        if ("search".equals(funcId)) {
            String sourceName = "";
            if (request != null) {
                // The source name comes from the request tag when it is a Source; otherwise it
                // stays empty and is filled from the parsed infos below.
                if (request.tag() != null)
                    sourceName = request.tag() instanceof Source ? ((Source) request.tag()).getSourceName() : "";
            }
            // 1.1.搜索失败
            if (err != null) {
                // A failed source still counts toward finishedCount, or the search would never
                // reach expectedCount and finish.
                this.finishedCount++;
                this.matchedCount++;
                if (sourceName != null && !sourceName.isEmpty()) {
                    this.sourceNames.add(sourceName);
                }
                // The failure notice is queued on the main thread before any finish notice, so the
                // view hears of it first.
                this.runOnMain(new FailureRunnable(this, sourceName, 15));
                // 当前已经处理完
                if (this.finishedCount >= this.expectedCount) {
                    this.finishSearch();
                }
            }
            // 1.2.结果过滤
            else {
                // 1.2.1.EntityInfo
                List infoList = AppUtils.parseJsonList(json, SourceRegistry.getEntityInfoClass());
                if (sourceName == null || sourceName.isEmpty()) {
                    sourceName = "";
                    // Without a tag, the name is looked up from the first parsed info's source id;
                    // an empty page leaves the name empty.
                    if (!infoList.isEmpty()) {
                        EntityInfo info = (EntityInfo) infoList.get(0);
                        Source source = SourceRegistry.findSource(info.getSourceId());
                        sourceName = source != null ? source.getSourceName() : "";
                    }
                }
                // Counted before merging, so the finish check below includes this answer.
                this.finishedCount++;
                // 1.2.2.Entity
                List<Entity> entities = this.toEntities(infoList);
                // 1.2.3.不为空
                if (!entities.isEmpty()) {
                    Iterator eio;
                    for (Entity entity : entities) {
                        // 1.2.3.1.匹配到目录
                        // 1.2.3.1.0.标识符
                        boolean found = false;
                        // Deduplication is by exact title, and an existing entry with a null title
                        // never matches.
                        Iterator<Entity> results = this.results.iterator();
                        while (results.hasNext()) {
                            // 1.2.3.1.1.根据标题排重
                            Entity next = results.next();
                            if (next.getTitle() != null && next.getTitle().equals(entity.getTitle())) {
                                found = true;
                                // 1.2.3.1.2.将其目录更新为最新
                                if (entity.getInfoList() != null) {
                                    List<EntityInfo> infoList1 = next.getInfoList();
                                    if (infoList1 == null) {
                                        infoList1 = new ArrayList<>();
                                        next.setInfoList(infoList1);
                                    }
                                    // 合并来源：同一来源保留章节数较多的
                                    eio = entity.getInfoList().iterator();
                                    while (eio.hasNext()) {
                                        EntityInfo info = (EntityInfo) eio.next();
                                        boolean matched = false;
                                        java.util.Iterator eii = infoList1.iterator();
                                        while (eii.hasNext()) {
                                            EntityInfo next2 = (EntityInfo) eii.next();
                                            // Infos are merged per source id. A source already
                                            // present is replaced only when the new info has more
                                            // chapters (for example, source 3 with 10 chapters
                                            // becomes 12), while an unseen source is appended.
                                            if (next2.getSourceId() == info.getSourceId()) {
                                                matched = true;
                                                if (info.getChapterNum() > next2.getChapterNum()) {
                                                    // Replacing by remove then add moves that source's
                                                    // info to the end of the list.
                                                    infoList1.remove(next2);
                                                    infoList1.add(info);
                                                }
                                                // Leaves the inner loop right after the list
                                                // changes, so the iterator is not advanced after a
                                                // remove.
                                                break;
                                            }
                                        }
                                        if (!matched) {
                                            infoList1.add(info);
                                        }
                                    }
                                    // After merging, the entity's current info and source id move
                                    // to the source with the most chapters.
                                    this.updateLatestInfo(next);
                                }
                                break;
                            }
                        }
                        // 1.2.3.2.新增目录
                        if (found) continue;
                        Entity entity2 = null;
                        // 复制为新的数据模型
                        if (entity != null) {
                            // 1.2.5.1.1.根据Entity类型创建数据模型
                            int type = SourceRegistry.typeOfClass(entity.getClass());
                            // The copy uses the entity class registered for the parsed entity's
                            // type, and its infos use the matching info class, so results hold
                            // fresh objects rather than the parsed ones.
                            Class<?> cl = (Class<?>) ValueEnum.CLASS_ENTITY.value(type);
                            Class eiCls = SourceRegistry.getEntityInfoClassOfType(type);
                            try {
                                entity2 = (Entity) cl.newInstance();
                            } catch (Exception e) {
                                // 创建失败：不加入
                                entity2 = null;
                            }
                            if (entity2 != null) {
                                entity2.setTitle(entity.getTitle());
                                entity2.setAuthor(entity.getAuthor());
                                entity2.setSourceId(entity.getSourceId());
                                entity2.setInfo(entity.getInfo());
                                // 1.2.5.1.2.设置list
                                if (entity.getInfoList() != null) {
                                    List<EntityInfo> eInfoList = new ArrayList<>();
                                    for (EntityInfo info : entity.getInfoList()) {
                                        try {
                                            // An info that cannot be instantiated is skipped on
                                            // its own; the other sources are still copied.
                                            EntityInfo eInfo = (EntityInfo) eiCls.newInstance();
                                            eInfo.setSourceId(info.getSourceId());
                                            eInfo.setTitle(info.getTitle());
                                            eInfo.setAuthor(info.getAuthor());
                                            eInfo.setDetailUrl(info.getDetailUrl());
                                            eInfo.setImgUrl(info.getImgUrl());
                                            eInfo.setUpdateTime(info.getUpdateTime());
                                            eInfo.setUpdateChapter(info.getUpdateChapter());
                                            eInfo.setChapterNum(info.getChapterNum());
                                            eInfo.setCurChapterId(info.getCurChapterId());
                                            eInfoList.add(eInfo);
                                        } catch (Exception e) {
                                            // 复制失败的来源忽略
                                        }
                                    }
                                    entity2.setInfoList(eInfoList);
                                    this.updateLatestInfo(entity2);
                                }
                                // 1.2.5.1.3.加入List
                                if (entity2.getInfoList().isEmpty()) {
                                    entity2 = null;
                                }
                            }
                        }
                        if (entity2 != null) {
                            this.results.add(entity2);
                        }
                    }
                }
                // The view gets this source's parsed entities, not the merged copies in results,
                // and the notice is posted even when the page was empty.
                this.runOnMain(new SearchResultRunnable(this, sourceName, entities, 2));
                // 1.2.5.完成
                if (this.finishedCount >= this.expectedCount) {
                    this.finishSearch();
                }
            }
        } else {
            // Non-search answers keep the base behaviour of posting a view update.
            super.onResult(err, json, funcId, request);
        }
    }

    public static int getInfoCount(SearchPresenter presenter, Entity entity) {
        // Number of source infos merged into an entity; 0 for a null entity or a null list.
        return entity != null && entity.getInfoList() != null ? entity.getInfoList().size() : 0;
    }

    public static int getTotalChapters(SearchPresenter presenter, Entity entity) {
        if (entity != null && entity.getInfoList() != null) {
            int total = 0;
            for (EntityInfo info : entity.getInfoList()) {
                // Sums chapter counts across sources; for example, infos with 10 and 12 chapters
                // give 22.
                total += info.getChapterNum();
            }
            return total;
        } else {
            return 0;
        }
    }

    public static int matchScore(SearchPresenter presenter, String title, String keyword) {
        int score = 0;
        if (title != null && keyword != null && !keyword.isEmpty()) {
            String lowerTitle = title.toLowerCase();
            // An exact match scores 100, a prefix 80, a substring 50, and anything else 0; for
            // example, title "One Piece" with keyword "one" gives 80. A null or empty keyword
            // scores 0, and the keyword is not lowercased here.
            if (lowerTitle.equals(keyword)) {
                score = 100;
            } else if (lowerTitle.startsWith(keyword)) {
                score = 80;
            } else if (lowerTitle.contains(keyword)) {
                score = 50;
            }
        }
        return score;
    }
}
