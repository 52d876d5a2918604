package app.core;

import kotlin.text.StringsKt;

import com.google.common.collect.SortedMultiset;

import com.bumptech.glide.load.engine.Resource;

import okhttp3.Call.Factory;

import com.bumptech.glide.load.Options;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.util.ByteBufferUtil;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.houbb.heaven.response.exception.CommonRuntimeException;
import com.google.common.collect.Ordering;
import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.KeyTemplates;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import rxhttp.wrapper.await.AwaitImpl;
import rxhttp.wrapper.parse.SuspendStreamParser;

import com.chad.library.adapter.base.animation.BaseAnimation;

// rxhttp (rxhttp.wrapper.await.AwaitImpl, rxhttp.wrapper.parse.SuspendStreamParser) is served by no registry.

/**
 * EngineResource - 여러 인터페이스 구현과 정적 유틸리티 모음
 * <p>
 * 역할:
 * 1. ByteBuffer 파일 인코더 / 리소스 통과 트랜스코더 / 슬라이드-인 애니메이터
 * 2. Tink KeyTemplate 조회, 비교자 동등성 검사, 리소스 라인 읽기
 * 3. rxhttp 다운로드 브릿지 (AwaitImpl, SuspendStreamParser)
 */
// AnimatorProvider is BRVAH's BaseAnimation (createAnimators is its animators).
public final class EngineResource implements FileEncoder, ResourceTranscoder, BaseAnimation {

    /*
     * 공유 상수
     */
    /**
     * 공유 문자열 값. 초기값은 빈 문자열.
     */
    public static String tag = "";

    /**
     * "REMOVE_PREPARED" sentinel 값.
     */
    public static final TextValue removePreparedToken = new TextValue("REMOVE_PREPARED");

    /**
     * 교체 가능한 공유 인스턴스.
     */
    public static EngineResource currentInstance = new EngineResource();

    /**
     * 고정 공유 인스턴스.
     */
    public static final EngineResource defaultInstance = new EngineResource();

    // ─────────────────────────────────────────────────────────────
    // 리소스 I/O 헬퍼
    // ─────────────────────────────────────────────────────────────

    /**
     * 클래스패스 리소스에서 빈 줄을 제외한 텍스트 라인 목록 읽기.
     */
    public static List readResourceLines(String path) {
        InputStream is = EngineResource.class.getResourceAsStream(path);
        try {
            List lines = new ArrayList();
            BufferedReader br = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
            while (br.ready()) {
                String line = br.readLine();
                // kotlin-stdlib's CharSequence.isEmpty is inline-only (not callable from Java); String.isEmpty is the same test.
                if (line.isEmpty()) continue;
                lines.add(line);
            }
            return lines;
        } catch (IOException e) {
            throw new CommonRuntimeException(e);
        }
    }

    /*
     * 다운로드 브릿지
     * <p>
     * {@code AwaitImpl} 에 {@code SuspendStreamParser} 를 결합한다.
     */
    public static final Converter toAwaitDownload(Factory callFactory, ResponseConverter osFactory,
                                                  CoroutineContext coroutineContext,
                                                  Function2 block) {
        Intrinsics.checkNotNullParameter(callFactory, "$this$toSyncDownload");
        Intrinsics.checkNotNullParameter(osFactory, "osFactory");
        SuspendStreamParser suspendStreamParser =
                (SuspendStreamParser) new SuspendStreamParser(osFactory, coroutineContext, block);
        return new AwaitImpl(callFactory, suspendStreamParser);
    }

    // ─────────────────────────────────────────────────────────────
    // Tink KeyTemplate 헬퍼
    // ─────────────────────────────────────────────────────────────

    /**
     * Tink 레지스트리에서 이름으로 KeyTemplate 을 꺼낸다.
     * 찾지 못하면 {@link GeneralSecurityException} 을 던진다.
     */
    public static KeyTemplate getKeyTemplate(String keyTemplateName)
            throws GeneralSecurityException {
        // tink 1.12.0: Registry (the minified d) keeps its key template map private; KeyTemplates.get looks the name up in it.
        // AtomicReference atomicReference = d.a_5;
        // Map unmodifiableMap;
        // synchronized (d.class) {
        //     unmodifiableMap = Collections.unmodifiableMap(d.d);
        // }
        // KeyTemplate kt = (KeyTemplate) unmodifiableMap.get(keyTemplateName);
        KeyTemplate kt = KeyTemplates.get(keyTemplateName);
        if (kt == null)
            throw new GeneralSecurityException(DebugLog.concat("cannot find key template: ", keyTemplateName));
        return kt;
    }

    // ─────────────────────────────────────────────────────────────
    // 비교자 동등성 헬퍼
    // ─────────────────────────────────────────────────────────────

    /**
     * iterable 이 정렬된 컬렉션이고 그 비교자가 주어진 비교자와 같은지 확인.
     */
    public static boolean sameComparator(Comparator comparator, Iterable iterable) {
        Objects.requireNonNull(comparator);
        Objects.requireNonNull(iterable);
        Comparator other;
        if (iterable instanceof SortedSet) {
            other = ((SortedSet) iterable).comparator();
            if (other == null) other = Ordering.natural();
        } else {
            // guava 33.3.1 keeps SortedIterable package-private; its public sub-interface SortedMultiset has the comparator.
            if (!(iterable instanceof SortedMultiset)) return false;
            other = ((SortedMultiset) iterable).comparator();
        }
        return comparator.equals(other);
    }

    /**
     * 리소스를 그대로 통과시킨다 (변환 없음).
     */
    @Override
    @Nullable
    public Resource transcode(@NonNull Resource resource, @NonNull Options options) {
        return resource;
    }

    /**
     * 뷰를 측정 높이만큼 아래에서 제자리로 translationY 슬라이드-인 시키는 애니메이터.
     */
    @Override
    public Animator[] animators(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY",
                view.getMeasuredHeight(), 0f);
        Intrinsics.checkNotNullExpressionValue(animator, "animator");
        animator.setDuration(400L);
        animator.setInterpolator(new DecelerateInterpolator(1.3f));
        return new Animator[]{animator};
    }

    /**
     * ByteBuffer 를 파일에 쓰고 성공 여부를 반환.
     */
    @Override
    public boolean encode(@NonNull Object data, @NonNull File file, @NonNull Options options) {
        try {
            // Glide 4.16 names the buffer-to-file write toFile.
            ByteBufferUtil.toFile((ByteBuffer) data, file);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
