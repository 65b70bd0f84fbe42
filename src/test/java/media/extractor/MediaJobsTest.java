/*
 * Robolectric tests for media extraction and playback glue: cue lookup, extractor choice, track
 * outputs, audio chains, URL templates, stream seeking and parsing, codec input, player event
 * dispatch by DispatchTask kind, and load-error retries. Most tests build one object and call one
 * method. A few post work to the main looper and idle it, or poll for a background load, before
 * asserting. psStream supplies the program stream used by the seek test.
 */
package media.extractor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import app.auth.AuthDispatcher;
import app.bridge.PluginBridge;
import app.sdk.AuthnDispatcher;
import app.sdk.DispatchTask;
import app.sdk.OaidProvider;
import app.sdk.ServiceGateway;
import audio.AudioFormatSpec;
import audio.AudioStage;
import audio.RateStage;
import cues.CueData;
import d1.ErrorCodeException;
import d1.HttpStatusException;
import extractors.*;
import inapp.purchase.CallbackHandler;
import inapp.purchase.EventLogger;
import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.atomic.AtomicBoolean;
import media.ByteScanner;
import media.ImageInfo;
import media.TimestampShifter;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;
import parsing.ParseFailure;
import processing.SilenceStage;
import source.SampleBuffer;
import subtitles.TranscodingExtractor;
import subtitles.TranscodingTrackSink;
import tracks.DiscardingSink;
import ts.ProgramMapParser;
import ts.SectionAssembler;
import ts.TransportStreamParser;
import webvtt.CueInfo;

@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
    /**
     * Equals Long.MIN_VALUE + 1; the code under test returns or accepts it for an unknown duration
     * or delay, as the seek-map and getRetryDelay checks show.
     */
    static final long UNSET = -9223372036854775807L;
    /**
     * Holds the two listener arguments of each event. JUnit makes a new instance per test, so the
     * list starts empty each time.
     */
    final List<Object[]> events = new ArrayList<>();

    static CueInfo cue(String text, float line, long start, long end) {
        return new CueInfo(new CueData(text, null, null, null, line, 0, 0, 0f, 0, 0, 0f, 0f, 0f, false, 0, 0, 0f), start, end);
    }

    /**
     * Builds a 14-byte pack header carrying scr as its clock reference. The seek test reads 90000
     * as 1,000,000 µs, so scr counts 90 kHz ticks.
     */
    static byte[] pack(long scr) {
        return new byte[]{0, 0, 1, (byte) 0xBA, (byte) (0x44 | (scr >> 27 & 0x38) | (scr >> 28 & 3)), (byte) (scr >> 20),
                (byte) ((scr >> 12 & 0xF8) | 4 | (scr >> 13 & 3)), (byte) (scr >> 5), (byte) ((scr << 3 & 0xF8) | 4), 1, 1,
                (byte) 0x89, (byte) 0xC3, (byte) 0xF8};
    }

    /**
     * 51 bytes: pack(1 s) at 0, a 9-byte packet at 14, pack(2 s) at 23 and pack(3 s) at 37.
     */
    static byte[] psStream() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(pack(90000));
        out.writeBytes(new byte[]{0, 0, 1, (byte) 0xE0, 0, 3, 9, 9, 9});
        out.writeBytes(pack(180000));
        out.writeBytes(pack(270000));
        return out.toByteArray();
    }

    static DefaultInput input(byte[] data, long position) {
        return new DefaultInput(new ByteArrayInputStream(data)::read, position, data.length);
    }

    @Test
    public void f1_11_cuesAtTimeOrderedAndNumbered() {
        CueInfo c = cue("c", -Float.MAX_VALUE, 1, 6), a = cue("a", -Float.MAX_VALUE, 0, 5), b = cue("b", 3f, 2, 4);
        AuthnDispatcher d = new AuthnDispatcher(new ArrayList<>(List.of(c, a, b)));
        // Start and end times give six sorted times: 0, 1, 2, 4, 5, 6. Index 3 (time 4) is the
        // first after 2, and nothing follows 6, hence -1.
        assertEquals(3, d.findIndexForTime(2));
        assertEquals(-1, d.findIndexForTime(6));
        assertEquals(6, d.size());
        assertEquals(4, d.getLongAt(3));
        assertThrows(IllegalArgumentException.class, () -> d.getLongAt(6));
        // At time 2 all three cues are active. b keeps its line and comes first; the cues with
        // line -Float.MAX_VALUE get -1 and -2 by start time, a (0) before c (1), and c's lineType
        // is 1. At time 5 only c remains, since a ends exactly at 5.
        List<CueData> cues = d.getCuesAtTime(2);
        assertSame(b.cue, cues.get(0));
        assertEquals("a", cues.get(1).text);
        assertEquals(-1f, cues.get(1).line, 0);
        assertEquals("c", cues.get(2).text);
        assertEquals(-2f, cues.get(2).line, 0);
        assertEquals(1, cues.get(2).lineType);
        assertEquals(1, d.getCuesAtTime(5).size());
    }

    @Test
    public void f1_12_extractorChosenByTypeThenSniff() {
        AuthnDispatcher d = new AuthnDispatcher(new ExtractorFactory());
        // The Content-Type names a transport stream while the bytes form a program stream. The
        // program stream extractor still ends up in tertiary, wrapped for transcoding, and the 100
        // passed in comes back as the duration.
        d.prepareExtractors(new ByteArrayInputStream(psStream())::read, Uri.parse("http://h/v.mpg"),
                Map.of("Content-Type", List.of("video/mp2t")), 100, -1, new OaidProvider());
        StreamExtractor x = (StreamExtractor) d.tertiary;
        assertTrue(x instanceof TranscodingExtractor);
        assertEquals("PsExtractor", x.toString());
        assertEquals(21, ((AuthnDispatcher) ((SignatureExtractor) x.getUnderlying()).output).kind);
        assertEquals(100, d.getDurationUs());
    }

    @Test
    public void f1_12_unreadableStreamFails() {
        AuthnDispatcher d = new AuthnDispatcher(new ExtractorFactory());
        // Plain text matches no extractor, so the failure lists every extractor tried, from
        // FlvExtractor through AvifExtractor.
        ParseFailure e = assertThrows(ParseFailure.class, () -> d.prepareExtractors(
                new ByteArrayInputStream("hello world".getBytes())::read, Uri.parse("http://h/x.bin"), Map.of(), 0, -1, null));
        assertTrue(e.getMessage(), e.getMessage().startsWith("None of the available extractors (FlvExtractor, FlacExtractor, "));
        assertTrue(e.getMessage().endsWith(", BmpExtractor, HeifExtractor, AvifExtractor) could read the stream."));
    }

    @Test
    public void f1_13_subtitleTracksWrappedOncePerId() {
        ServiceGateway parsers = new ServiceGateway();
        AuthnDispatcher d = new AuthnDispatcher(new OaidProvider(), parsers);
        // Type 3 outputs are wrapped around a discarding sink with the parser factory and cached
        // per id. Another id gets a new wrapper, and type 1 gets a plain discarding sink.
        TranscodingTrackSink t = (TranscodingTrackSink) d.getTrackOutput(5, 3);
        assertTrue(t.delegate instanceof DiscardingSink);
        assertSame(parsers, t.parserFactory);
        assertSame(t, d.getTrackOutput(5, 3));
        assertNotSame(t, d.getTrackOutput(6, 3));
        assertTrue(d.getTrackOutput(5, 1) instanceof DiscardingSink);
        d.endTracks();
    }

    @Test
    public void f1_14_audioChainEndsWithSilenceAndRate() {
        AudioStage s1 = new AudioStage() {}, s2 = new AudioStage() {};
        AuthnDispatcher d = new AuthnDispatcher(new AudioStage[]{s1, s2});
        // The given stages come first, then a silence stage and a rate stage in their initial
        // state: speed times pitch 1, no pending format or rate, and an empty output buffer.
        AudioStage[] chain = (AudioStage[]) d.secondary;
        assertEquals(4, chain.length);
        assertSame(s1, chain[0]);
        assertSame(s2, chain[1]);
        assertTrue(chain[2] instanceof SilenceStage);
        RateStage r = (RateStage) chain[3];
        assertEquals(1f, r.speed * r.pitch, 0);
        assertSame(AudioFormatSpec.NOT_SET, r.pendingOutputFormat);
        assertEquals(0, r.outputBuffer.remaining());
        assertEquals(-1, r.pendingOutputSampleRate);
    }

    @Test
    public void f1_15_templateExpandedWithUsFormats() {
        AuthnDispatcher d = new AuthnDispatcher(new ArrayList<>(List.of("a/", "/n", "/i", "/t", ".m4s")),
                new ArrayList<>(List.of(1, 2, 3, 4)), new ArrayList<>(Arrays.asList(null, "%05d", "%x", "%,d")), 0);
        // Trace: "a/" plus identifier 1 takes "hd". "/n" plus identifier 2 formats 42 with %05d as
        // 00042, and "/i" plus identifier 3 formats 255 with %x as ff. "/t" plus identifier 4
        // formats 1234567 with %,d as 1,234,567, then ".m4s".
        assertEquals("a/hd/n00042/iff/t1,234,567.m4s", d.formatTemplate(255, 42, 1234567, "hd"));
    }

    @Test
    public void f2_23_psSeekFindsPackScr() {
        AuthDispatcher s = new AuthDispatcher(new TimestampShifter(0));
        byte[] ps = psStream();
        extract.SearchResult r = s.findSeekPosition(input(ps, 0), 2_050_000);
        // 2,050,000 µs lies past the 2 s pack and before the 3 s one, and the search answers type
        // 0 with a byte position.
        assertEquals(0, r.type);
        assertEquals(27, r.position);
        r = s.findSeekPosition(input(ps, 0), 10_000_000);
        // Past the last pack the answer is -2 with 270000 ticks (3 s) and position 51, the end of
        // the data. Before the first pack it is -1 with 1 s.
        assertEquals(-2, r.type);
        assertEquals(3_000_000, r.timeUs);
        assertEquals(51, r.position);
        r = s.findSeekPosition(input(ps, 0), 500_000);
        assertEquals(-1, r.type);
        assertEquals(1_000_000, r.timeUs);
        s.resetBuffer();
    }

    @Test
    public void f2_24_patAddsPmtReaders() {
        TransportStreamParser p = new TransportStreamParser(1);
        byte[] pat = {0, (byte) 0xB0, 0x15, 0, 1, (byte) 0xC1, 0, 0, 0, 0, (byte) 0xE0, 0x10, 0, 1, (byte) 0xE1, 0, 0, 2, (byte) 0xE1, 1};
        ByteScanner s = new ByteScanner();
        s.reset(pat, pat.length);
        ((AuthDispatcher) ((SectionAssembler) p.payloadReaders.get(0)).handler).parseTsPackets(s);
        assertNull(p.payloadReaders.get(0));
        assertNull(p.payloadReaders.get(0x10));
        assertEquals(0x101, ((ProgramMapParser) ((SectionAssembler) p.payloadReaders.get(0x101)).handler).pid);
        assertEquals(2, p.remainingPmts);
    }

    @Test
    public void f2_25_cryptoInfoKeepsEmptyPattern() {
        e1.CryptoInfo info = new e1.CryptoInfo();
        assertSame(info.frameworkCryptoInfo, info.patternHolder.primary);
        MediaCodec.CryptoInfo.Pattern p = (MediaCodec.CryptoInfo.Pattern) info.patternHolder.secondary;
        assertEquals(0, p.getEncryptBlocks() + p.getSkipBlocks());
    }

    @Test
    public void f2_26_imageRotationSwapsDisplaySize() throws IOException {
        DataSource src = DataSource.toDataSource("img");
        MediaFormat v = MediaFormat.createVideoFormat("video/avc", 1, 1), img = MediaFormat.createVideoFormat("image/vnd.android.heic", 1, 1);
        // Only the second track is an image with a rotation, so readImageRotation must skip the
        // video track. Rotating 90° turns 400×300 into a 300×400 display size.
        img.setInteger("rotation-degrees", 90);
        ShadowMediaExtractor.addTrack(src, v, new byte[0]);
        ShadowMediaExtractor.addTrack(src, img, new byte[0]);
        MediaExtractor ex = new MediaExtractor();
        ex.setDataSource("img");
        ImageInfo info = new ImageInfo();
        info.width = 400;
        info.height = 300;
        app.authn.AuthUtils.readImageRotation(info, ex);
        assertEquals(90, info.rotation);
        assertEquals(300, info.displayWidth);
        assertEquals(400, info.displayHeight);
    }

    @Test
    public void f3_11_codecInputQueued() throws IOException {
        ShadowMediaCodec.addDecoder("audio/x-test", new ShadowMediaCodec.CodecConfig(16, 16, (in, out) -> out.put(in)));
        MediaCodec codec = MediaCodec.createDecoderByType("audio/x-test");
        codec.configure(MediaFormat.createAudioFormat("audio/x-test", 8000, 1), null, null, 0);
        codec.start();
        int i = codec.dequeueInputBuffer(0);
        codec.getInputBuffer(i).put(new byte[]{1, 2, 3});
        // The 3 bytes are queued at 1234 µs, and the echo decoder copies input to output
        // unchanged.
        new PluginBridge(0, codec).queueInputBuffer(i, 3, 1234L, 0);
        MediaCodec.BufferInfo out = new MediaCodec.BufferInfo();
        int o = codec.dequeueOutputBuffer(out, 0);
        // A negative index is an info code, such as a format change, rather than a buffer, so one
        // more dequeue is tried.
        if (o < 0) o = codec.dequeueOutputBuffer(out, 0);
        assertTrue(o >= 0);
        assertEquals(3, out.size);
        assertEquals(1234L, out.presentationTimeUs);
    }

    @Test
    public void f4_28_playbackInfoAppliedWhenBatchDone() {
        f1.PlayerImpl player = new f1.PlayerImpl();
        player.listeners.listeners.add((f, e) -> events.add(new Object[]{f, e}));
        player.playlistItems.add(new f1.PlaylistItem("u", null));
        y0.Timeline item = new y0.Timeline();
        item.periods.put("p", 500_000L);
        f1.PlaybackInfo info = new f1.PlaybackInfo(new f1.PlaylistTimeline(item), new r1.MediaPeriodId("p", -1), 1_000_000L, 0L);
        player.pendingOperationAcks = 2;
        f1.PlaybackInfoUpdate u = new f1.PlaybackInfoUpdate(info);
        u.operationAcks = 1;
        u.positionDiscontinuity = true;
        u.discontinuityReason = 3;
        // Two acknowledgements are pending and this update brings one, leaving 1, so nothing is
        // applied or reported yet.
        new DispatchTask(17, player, u).run();
        assertEquals(1, player.pendingOperationAcks);
        assertTrue(events.isEmpty());
        u.positionDiscontinuity = false;
        // This update brings the count to 0, so the timeline and playback info are applied and
        // listeners fire. The second event carries 1_500_000, the 1_000_000 position plus the
        // 500_000 stored for period p.
        new DispatchTask(17, player, u).run();
        assertSame(item, player.playlistItems.get(0).timeline);
        assertSame(info, player.playbackInfo);
        assertFalse(player.pendingDiscontinuity);
        assertEquals(1_500_000L, events.get(1)[1]);
    }

    @Test
    public void f4_29_rendererEventsReachAnalyticsAndListeners() {
        f1.PlayerImpl player = new f1.PlayerImpl();
        player.analyticsCollector.listeners.listeners.add((f, e) -> events.add(new Object[]{f, e}));
        player.listeners.listeners.add((f, e) -> events.add(new Object[]{f, e}));
        player.analyticsCollector.periods.readingPeriod = new r1.MediaPeriodId("p", -1);
        h1.RendererEventDispatcher dispatcher = new h1.RendererEventDispatcher(new Handler(Looper.getMainLooper()), new f1.ComponentListener(player));
        // Kind 18 reaches the analytics collector without any looper idling. It reports event 1013
        // with kind 21, timed against the reading period.
        new DispatchTask(18, dispatcher, new f1.DecoderCounters()).run();
        assertEquals(1013, events.get(0)[0]);
        assertEquals(21, ((g1.AnalyticsEvent) events.get(0)[1]).kind);
        assertSame(player.analyticsCollector.periods.readingPeriod, player.analyticsCollector.eventTimes.get(1013).periodId);
        h1.AudioTrackConfig config = new h1.AudioTrackConfig(2, 44100, 12);
        // Kind 19 is posted through the main-looper handler, so it is not seen until the looper is
        // idled.
        new DispatchTask(19, new u8.ObjectHolder(0, new h1.AudioRenderer(dispatcher)), config).run();
        assertEquals(1, events.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(config, events.get(1)[1]);
        y0.VideoSize size = new y0.VideoSize(640, 360);
        new DispatchTask(29, dispatcher, size).run();
        assertEquals(25, events.get(2)[0]);
        assertSame(size, ((f1.VideoSizeChangedEvent) events.get(2)[1]).videoSize);
    }

    @Test
    public void f4_30_playlistReloadedByUri() throws Exception {
        File f = File.createTempFile("media", ".m3u8");
        Files.writeString(f.toPath(), "#EXTM3U");
        Uri uri = Uri.fromFile(f);
        m1.PlaylistTracker tracker = new m1.PlaylistTracker();
        m1.MediaPlaylistBundle bundle = new m1.MediaPlaylistBundle(uri, new Handler(Looper.getMainLooper()));
        // The next load is allowed only 1 s from now, so the refresh stays pending until the main
        // looper clock advances by 1 s.
        bundle.earliestNextLoadTimeMs = SystemClock.elapsedRealtime() + 1000;
        tracker.playlistBundles.put(uri, bundle);
        new DispatchTask(20, new l1.PlaylistRefreshRequester(new u8.ObjectHolder(0, new l1.PlaylistListener(tracker))), new l1.MediaPlaylist(uri)).run();
        assertTrue(bundle.loadPending);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(bundle.loadPending);
        // The load finishes on another thread, so the text is polled for up to 100 × 50 ms, about
        // 5 s.
        for (int n = 0; bundle.playlistText == null && n < 100; n++) Thread.sleep(50);
        assertEquals("#EXTM3U", bundle.playlistText);
        f.delete();
    }

    @Test
    public void f4_31_seekMapSetOnPeriod() {
        long[] got = new long[3];
        r1.ProgressiveMediaPeriod period = new r1.ProgressiveMediaPeriod((dur, seekable, live) -> got[0] = dur);
        period.streamMetadata = "metadata";
        period.prepared = true;
        SeekInfo seekable = new SeekInfo() {
            public long getDurationUs() { return 5_000_000; }
            public boolean isSeekable() { return true; }
        };
        // With streamMetadata set, the stored map is not seekable even though the given one is.
        // The listener gets 5_000_000, and dataType becomes 1.
        new DispatchTask(25, period, seekable).run();
        assertFalse(period.seekMap.isSeekable());
        assertEquals(5_000_000, got[0]);
        assertEquals(1, period.dataType);
        r1.ProgressiveMediaPeriod live = new r1.ProgressiveMediaPeriod((dur, s, l) -> got[1] = 1);
        b2.UnseekableSeekMap unknown = new b2.UnseekableSeekMap(UNSET);
        // An unset duration marks the period live with dataType 7 and keeps the map as given. The
        // period becomes prepared here without calling its listener.
        new DispatchTask(25, live, unknown).run();
        assertSame(unknown, live.seekMap);
        assertTrue(live.isLive);
        assertEquals(7, live.dataType);
        assertTrue(live.prepared);
        assertEquals(0, got[1]);
    }

    @Test
    public void f5_25_discardingOutput() {
        OaidProvider p = new OaidProvider();
        p.endTracks();
        p.seekMap(null);
        // Each request returns a fresh discarding sink, and endTracks and seekMap(null) return
        // without throwing.
        TrackSink t = p.getTrackOutput(1, 2);
        assertTrue(t instanceof DiscardingSink);
        assertNotSame(t, p.getTrackOutput(1, 2));
    }

    @Test
    public void f5_26_loadErrorPolicyAndDelays() {
        y5.LoadErrorInfo notFound = new y5.LoadErrorInfo(new HttpStatusException(404), 3);
        g3.RetryDecision r = ServiceGateway.getRetryPolicy(new u8.RetryContext(3, 0, 1, 0), notFound);
        // For a 404 the two contexts give type 1 with a 300000 ms exclusion and type 2 with 60000
        // ms. A 418 gives no decision at all.
        assertEquals(1, r.type);
        assertEquals(300000L, r.exclusionMs);
        r = ServiceGateway.getRetryPolicy(new u8.RetryContext(1, 0, 2, 0), notFound);
        assertEquals(2, r.type);
        assertEquals(60000L, r.exclusionMs);
        assertNull(ServiceGateway.getRetryPolicy(new u8.RetryContext(3, 0, 3, 0), new y5.LoadErrorInfo(new HttpStatusException(418), 1)));
        // The 404 with count 3 waits 2000 ms and an IOException with count 9 waits 5000 ms.
        // FileNotFoundException and an IOException caused by error code 2008 get UNSET.
        assertEquals(2000, ServiceGateway.getRetryDelay(notFound));
        assertEquals(5000, ServiceGateway.getRetryDelay(new y5.LoadErrorInfo(new IOException(), 9)));
        assertEquals(UNSET, ServiceGateway.getRetryDelay(new y5.LoadErrorInfo(new FileNotFoundException(), 2)));
        assertEquals(UNSET, ServiceGateway.getRetryDelay(new y5.LoadErrorInfo(new IOException(new ErrorCodeException(2008)), 2)));
        assertEquals(6, new ServiceGateway().getMinimumLoadableRetryCount(7));
        assertEquals(3, new ServiceGateway().getMinimumLoadableRetryCount(4));
    }

    @Test
    public void f5_27_firstResponseLineParsedAsJson() throws Exception {
        Object r = new ServiceGateway().readResponseLine(Uri.parse("http://h/m"),
                new d1.ResponseStream(new ByteArrayInputStream("{\"v\":7}\n[1]".getBytes())::read));
        assertEquals(7, ((JSONObject) r).getInt("v"));
        for (String body : new String[]{"", "{bad"}) {
            assertThrows(ParseFailure.class, () -> new ServiceGateway().readResponseLine(Uri.parse("http://h/m"),
                    new d1.ResponseStream(new ByteArrayInputStream(body.getBytes())::read)));
        }
    }

    @Test
    public void f5_28_nullFactoriesRefuse() {
        ServiceGateway g = new ServiceGateway();
        assertFalse(g.supportsFormat(new androidx.media3.common.Format("text/vtt")));
        assertThrows(IllegalStateException.class, () -> g.createParser(new androidx.media3.common.Format("text/vtt")));
        // With no factories the gateway supports no format and createParser throws. A dispatcher
        // built from it rejects each of its three output calls.
        AuthnDispatcher d = new AuthnDispatcher(g, g);
        assertThrows(UnsupportedOperationException.class, () -> d.getTrackOutput(1, 3));
        assertThrows(UnsupportedOperationException.class, d::endTracks);
        assertThrows(UnsupportedOperationException.class, () -> d.seekMap(null));
    }

    @Test
    public void f6_16_singleCueListAtZero() {
        List<Object> cues = List.of("x");
        CallbackHandler h = new CallbackHandler((Object) cues);
        // A single cue list starting at 0: times from 0 on return it and earlier times return
        // none. Index 0 holds time 0, so findIndexForTime gives 0 before it and -1 from it on.
        assertSame(cues, h.getCuesAtTime(3));
        assertTrue(h.getCuesAtTime(-1).isEmpty());
        assertEquals(0, h.findIndexForTime(-1));
        assertEquals(-1, h.findIndexForTime(0));
        assertEquals(1, h.size());
        assertEquals(0, h.getLongAt(0));
    }

    @Test
    public void f6_17_extensionExtractorsAbsent() {
        EventLogger flac = new EventLogger(new MediaExtractorFactory(8)), midi = new EventLogger(new MediaExtractorFactory(15));
        // Both factories return null and set their owner flag, and the list for file type 4 still
        // starts with FlacExtractor.
        assertNull(flac.createExtractor(0));
        assertNull(midi.createExtractor());
        assertTrue(((AtomicBoolean) flac.owner).get() && ((AtomicBoolean) midi.owner).get());
        List<Object> list = new ArrayList<>();
        new ExtractorFactory().addExtractorsFor(list, 4);
        assertEquals("FlacExtractor", list.get(0).toString());
    }

    @Test
    public void f6_18_frameProcessorFactoryMissing() {
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> new MediaExtractorFactory(0).get());
        assertTrue(e.getCause() instanceof ClassNotFoundException);
    }

    @Test
    public void f6_19_chunkOutputByTrackType() {
        SampleBuffer a = new SampleBuffer(), b = new SampleBuffer();
        EventLogger out = new EventLogger(0, new int[]{1, 2}, new SampleBuffer[]{a, b});
        // Types map to sinks by position in the type array, so type 2 gets b. A type not in the
        // array gets a discarding sink.
        assertSame(b, out.getTrackOutput(2));
        assertTrue(out.getTrackOutput(3) instanceof DiscardingSink);
    }
}
