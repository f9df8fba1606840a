/*
 * Loads a lock-screen layout from a directory on a background thread, turns its XML start tags
 * into views and non-view elements, and then starts clocks, animations and command dispatch on the
 * main thread. openLayout returns the root GestureLayer at once. loadLayout then reads per-locale
 * variable defaults, picks the config file that best fits the screen's aspect ratio, decodes it if
 * needed, and passes each start tag to a handler from registerTagHandlers. The handlers fill
 * shared registries (namedViews, viewMap, elements, rootLayout) and the scale fields, which later
 * lookups and lifecycle calls read. show and hide drive resume and pause of the animator, clock,
 * video containers, plugin and pausables, and destroy releases them. Screen and design sizes are
 * static, so every instance shares them.
 */
package com.zk.adengine.lk_sdk;

import app.strings.StringLookup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.teltavio.qtmm.proxy.PrivacyProxyCall;
import com.zk.adengine.lk_animation.Animation2;
import com.zk.adengine.lk_animation.AnimationController;
import com.zk.adengine.lk_animation.TimeAnimation;
import com.zk.adengine.lk_command.BaseCommand;
import com.zk.adengine.lk_command.EventDispatcher;
import com.zk.adengine.lk_interfaces.AdBitmap;
import com.zk.adengine.lk_interfaces.AdEngineCallbacks;
import com.zk.adengine.lk_interfaces.AdEventListener;
import com.zk.adengine.lk_interfaces.PlayerCallback;
import com.zk.adengine.lk_sdk.interfaces.Callback2;
import com.zk.adengine.lk_sdk.interfaces.DragListener;
import com.zk.adengine.lk_sdk.interfaces.EventListener2;
import com.zk.adengine.lk_sdk.interfaces.Pausable;
import com.zk.adengine.lk_sdk.interfaces.ViewElement;
import com.zk.adengine.lk_sdk.interfaces.ViewPlugin;
import com.zk.adengine.lk_unlock.UnlockElement;
import com.zk.adengine.lk_variable.Variable;
import com.zk.adengine.lk_variable.VariableGroup;
import com.zk.adengine.lk_variable.VariableGroupParser;
import com.zk.adengine.lk_variable.VariableObserver;
import com.zk.adengine.lk_variable.VariableStore;
import com.zk.adengine.lk_view.BrushImageView;
import com.zk.adengine.lk_view.ContainerView;
import com.zk.adengine.lk_view.ContainerView2;
import com.zk.adengine.lk_view.DigitView;
import com.zk.adengine.lk_view.ExpressionView;
import com.zk.adengine.lk_view.GestureLayer;
import com.zk.adengine.lk_view.ScratchLayer;
import com.zk.adengine.lk_view.SliderView;
import com.zk.adengine.lk_view.SpriteView;
import com.zk.adengine.lk_view.VideoContainer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Central engine object that the parsed views and elements receive in their constructors. It
 * exposes the variable store, animator, scale and main-thread handler to them.
 */
public class LockScreenEngine {
	private boolean visible;
	private boolean vibrateEnabled;
	/**
	 * Milliseconds per frame. The default is 16; parseScreenSize replaces it with 1000 divided by
	 * a frame-rate attribute, so 30 gives 33.
	 */
	public long frameDelayMs = 16L;
	/**
	 * Guards openLayout against a second load while the loader thread runs. The load task clears
	 * it after loadLayout returns, on the success path and the failure path alike.
	 */
	private boolean loading = false;
	/**
	 * Set when parsing throws. While it is set, loadLayout skips refresh, so startLayout never
	 * runs for that load.
	 */
	private boolean parseFailed = false;
	public boolean optionFlag;
	/**
	 * Changed only by setTimeout, which ignores zero and negative values.
	 */
	public int timeoutMs = 2000;
	public boolean destroyed;
	/**
	 * True from prepareLoad until startLayout finishes. While it is true, hide and show do not
	 * pause or resume anything.
	 */
	public boolean busy;
	public boolean touchDisabled;
	public AnimationController animator;
	/**
	 * Pixel sizes of the display from initScreenMetrics, ordered so shortSide <= longSide. Being
	 * static, they are shared by all instances.
	 */
	public static int shortSide;
	public static int longSide;
	public VariableStore variables;
	/**
	 * Maps a name to each parsed element that has a non-null name. A later element with the same
	 * name replaces the earlier entry.
	 */
	public HashMap<String, EventListener2> namedViews;
	/**
	 * Holds only the named VideoContainer views. Sound, text, flag and mute calls are routed
	 * through it, and so are the resume, pause and release steps.
	 */
	private HashMap<String, VideoContainer> viewMap;
	public CopyOnWriteArrayList<DragListener> elements;//获取各种元素
	public ArrayList<UnlockElement> unlockItems;
	/**
	 * Records which views use each bitmap handle from loadImage, so invalidateBitmap can redraw
	 * all of them.
	 */
	public HashMap<AdBitmap,HashSet<View>> viewsByHandle;
	public GestureLayer rootLayout;
	public int viewportWidth;
	public int viewportHeight;
	public int extraCount;
	public String extraText;
	public boolean videoMuted;
	public AdEngineCallbacks host;
	public PlayerCallback soundPlayer;
	public boolean wideScreen;
	/**
	 * Pixels per design unit, set by parseScreenSize as the short screen edge divided by the
	 * design base width. It stays 0 until a screen tag is parsed.
	 */
	public float scale;
	public ArrayList<Bitmap>bitmaps;
	private ArrayList<Pausable> pausables;
	private BroadcastReceiver receiver;//接收广播
	/**
	 * Screen size in design units, written by parseScreenSize and also published as variables.
	 */
	public static float designWidth;
	public static float designHeight;
	/**
	 * Repeating key used by openLayoutStream to XOR-decode layout files.
	 */
	private static final byte[]xorKey;
	public String layoutPath;
	private EventDispatcher commandRunner;
	/**
	 * Maps an XML tag name to the parse method that handles it. It is filled by
	 * registerTagHandlers and cleared by releaseResources.
	 */
	private HashMap<String,Callback2<XmlPullParser, Void>>tagHandlers;
	public Context context;//获取上下文
	public Looper mainLooper;
	public Thread mainThread;
	public Handler mainHandler;
	private Time time;//时间
	private Handler clockHandler;
	private ViewPlugin plugin;
	/**
	 * The last* fields start at -1, so the first updateTime publishes every date and time field.
	 */
	private int lastMinute;
	private int lastHour;
	private int lastWeekDay;
	public boolean use12HourClock;//是否使用12小时制
	private int lastMonthDay;//日
	private int lastMonth;//月
	private int lastYear;
	private View contentView;
	private AdEventListener loadListener;
	public ArrayList<ScratchLayer>components;
	/**
	 * Maps a name to the flattened set of names it depends on. addDependency maintains it and
	 * keeps it free of cycles.
	 */
	private HashMap<String,HashSet<String>>dependencies;

	static {
		// The key bytes depend on the platform default charset.
		Charset charset = Charset.defaultCharset();
		xorKey = StringLookup.lookup("", "").getBytes(charset);
	}

	public LockScreenEngine(Context context, AdEngineCallbacks host) {
		super();
		this.context = context;
		this.host = host;
		// Measured first because the wideScreen test below needs the static sizes.
		this.initScreenMetrics();
		// A ratio of 0.562 or more counts as wide. 720x1280 gives 0.5625 and is wide; 1080x2340
		// gives about 0.46 and is not.
		if(((float)LockScreenEngine.shortSide) / ((float)LockScreenEngine.longSide) >= 0.562f) {
			this.wideScreen = true;
		}

		this.variables = new VariableStore(this);
		this.animator = new AnimationController(this);
		this.namedViews = new HashMap<String, EventListener2>();
		this.viewMap = new HashMap<String, VideoContainer>();
		this.elements = new CopyOnWriteArrayList<DragListener>();
		this.unlockItems = new ArrayList<UnlockElement>();
		this.viewsByHandle = new HashMap<AdBitmap,HashSet<View>>();
		this.bitmaps = new ArrayList<Bitmap>();
		this.components = new ArrayList<ScratchLayer>();
		this.dependencies = new HashMap<String,HashSet<String>>();
		this.mainLooper = Looper.getMainLooper();
		this.mainThread = this.mainLooper.getThread();
		this.mainHandler = new Handler(this.mainLooper);
		this.pausables = new ArrayList<Pausable>();
		// The -1 sentinels force updateTime to publish every field on its first run.
		this.lastYear = -1;
		this.lastMinute = -1;
		this.lastHour = -1;
		this.lastWeekDay = -1;
		this.lastMonthDay = -1;
		this.lastMonth = -1;
		// Handlers must exist before loadLayout dispatches tags.
		this.registerTagHandlers();
	}

	// Picks the layout file whose aspect ratio is closest to the screen's; ties go to the higher version
	private String findBestScreenFile(String dirPath, final String fallback) {
		File[] files = new File(dirPath).listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {
				boolean matches = false;
				String name = file.getName();
				// Keeps files whose names pass three looked-up string tests: a forbidden prefix, a
				// required marker and a required suffix.
				if(!name.startsWith(StringLookup.lookup("", "")) && name.contains(StringLookup.lookup("", ""))) {
					if(name.endsWith(StringLookup.lookup("", ""))) {
						matches = true;
					}
				}

				return matches;
			}
		});
		if(files != null && files.length > 0) {
			// The search starts from the distance to 16:9, so a file replaces the fallback only if
			// it is strictly closer to the screen's ratio than 16:9, or equally close and of
			// higher version. For a 1080x2340 screen, ratio is 2.1667 and the starting distance is
			// 0.389.
			float ratio = ((float)LockScreenEngine.longSide) / ((float)LockScreenEngine.shortSide);
			float bestDiff = Math.abs(ratio - 1.7777778f);
			String best = fallback;
			for(File file : files) {
				float diff;
				try {
					String name = file.getName();
					// Takes the name up to one character before the marker and splits it into two
					// numbers whose quotient is the file's ratio. Names that fail to parse throw
					// and are skipped by the catch.
					String[] parts = name.substring(0, name.indexOf(StringLookup.lookup("", "")) - 1).split(StringLookup.lookup("", ""));
					diff = Math.abs(ratio - Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]));
					// On an exact tie, only the version can replace best; bestDiff stays the same.
					if(!(diff < bestDiff)) {
						if(diff == bestDiff) {
							int bestVersion = LockScreenEngine.parseVersion(best);
							if(LockScreenEngine.parseVersion(file.getName()) > bestVersion) {
								best = file.getName();
							}
						}
						continue;
					}
				}
				catch(Throwable e) {
					continue;
				}

				best = file.getName();
				bestDiff = diff;
			}

			// Returning null tells findConfigFile to try its other choices.
			if(!best.equals(fallback)) {
				return best;
			}
		}

		return null;
	}

	/**
	 * Chooses the config file in three steps: the closest aspect-ratio file, then a fixed default
	 * file if it exists, then the highest-versioned file, falling back to a fixed name.
	 */
	private String findConfigFile(String dirPath) {
		String fallback = StringLookup.lookup("", "");
		String bestScreenFile = this.findBestScreenFile(dirPath, fallback);
		if(!TextUtils.isEmpty(bestScreenFile)) {
			return bestScreenFile;
		}

		File defaultFile = new File(dirPath + StringLookup.lookup("", "") + "" + StringLookup.lookup("", ""));
		if(defaultFile.exists()) {
			return defaultFile.getName();
		}

		return this.findLatestFile(dirPath, fallback);
	}

	/**
	 * Returns the fallback when the directory cannot be listed or no file qualifies.
	 */
	private String findLatestFile(String dirPath, String fallback) {
		File[] files = new File(dirPath).listFiles();
		if(files == null) {
			return fallback;
		}

		File latest = null;
		int latestVersion = 0;
		for(File file : files) {
			if(!file.isDirectory()) {
				String name = file.getName();
				if(name.startsWith(StringLookup.lookup("", ""))
						&& name.endsWith(StringLookup.lookup("", ""))
						&& !name.equals(StringLookup.lookup("", ""))) {
					try {
						// The version is read from character 9 up to the marker. Only values 100
						// to 109 are accepted: 105 passes, while 110 and 99 fail. Unparsable names
						// are ignored.
						int version = Integer.parseInt(name.substring(9, name.indexOf(StringLookup.lookup("", ""))));
						if(version < 110 && version / 100 == 1 && latestVersion < version) {
							latest = file;
							latestVersion = version;
						}
					}
					catch(Exception e) {
					}
				}
			}
		}

		return latest != null ? latest.getName() : fallback;
	}

	// Files starting with the "enc" header are XOR-decrypted with xorKey, others are copied as they are
	private InputStream openLayoutStream(String path) {
		// Reads the whole file into memory and returns a stream over the result, or null on any
		// error.
		int keyLength = LockScreenEngine.xorKey.length;
		byte[] buffer = new byte[512];
		InputStream input = null;
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			input = new FileInputStream(new File(path));
			int count = 3;
			// The first three bytes are compared with a fixed header. When they match, the header
			// is dropped and only the bytes after it are decoded.
			if(input.read(buffer, 0, count) != -1 && buffer[0] == 101 && buffer[1] == 110 && buffer[2] == 99) {
				// keyIndex carries over between reads, so the key stays aligned whatever the
				// buffer fill. With a 4-byte key, byte 5 of the body uses key byte 0 again.
				int keyIndex = 0;
				while(true) {
					int read = input.read(buffer);
					if(read == -1) {
						break;
					}

					for(int i = 0; i < read; i++) {
						buffer[i] ^= LockScreenEngine.xorKey[keyIndex];
						output.write(buffer[i]);
						if(++keyIndex == keyLength) {
							keyIndex = 0;
						}
					}
				}
			}
			else {
				// The three bytes already read are written first, so a file without the header is
				// copied whole.
				do {
					output.write(buffer, 0, count);
					count = input.read(buffer);
				}
				while(count != -1);
			}

			return new ByteArrayInputStream(output.toByteArray());
		}
		catch(Throwable e) {
			return null;
		}
		finally {
			// The input is closed on every path, including the early return of the stream.
			try {
				if(input != null) {
					input.close();
				}
			}
			catch(Throwable e) {
			}
		}
	}

	/**
	 * Builds a non-view command element. It is kept in elements and, if named, in namedViews only
	 * when its parse succeeds.
	 */
	private void parseElement(XmlPullParser parser) {
		BaseCommand command = new BaseCommand(this);
		if(command.parse(parser, StringLookup.lookup("", ""))) {
			this.elements.add(command);
			if(command.getName() != null) {
				this.namedViews.put(command.getName(), command);
			}
		}
	}

	/**
	 * A parsed container is added to the root layout and registered by name. A parse that returns
	 * false leaves no trace.
	 */
	private void parseFrame(XmlPullParser parser) {
		ContainerView2 view = new ContainerView2(this);
		if(view.parseChildren(parser, StringLookup.lookup("", ""))) {
			this.rootLayout.addElement(view);
			if(view.getName() != null) {
				this.namedViews.put(view.getName(), view);
			}
		}
	}

	private void parseGroup(XmlPullParser parser) {
		BrushImageView view = new BrushImageView(this);
		if(view.parseAttributes(parser, StringLookup.lookup("", ""))) {
			this.rootLayout.addElement((ViewElement) view);
			if(view.getName() != null) {
				this.namedViews.put(view.getName(), view);
			}
		}
	}

	private void parseLabel(XmlPullParser parser) {
		DigitView view = new DigitView(this);
		if(view.parseAttributes(parser, StringLookup.lookup("", ""))) {
			this.rootLayout.addElement((ViewElement) view);
			if(view.getName() != null) {
				this.namedViews.put(view.getName(), view);
			}
		}
	}

	private void parseOverlay(XmlPullParser parser) {
		// Overlay sprites go into elements only; they are never registered by name.
		SpriteView view = new SpriteView(this);
		if(view.parseAttributes(parser, StringLookup.lookup("", ""))) {
			this.elements.add(view);
		}
	}

	/**
	 * Derives scale and design sizes from a design base width, 720 by default. Example: base 720
	 * on a 1080x2400 screen that is not wide gives scale 1.5, designWidth 720 and designHeight
	 * 1600. On a wide 1080x1920 screen, height becomes 1080*16/9 = 1920 and designHeight 1280.
	 */
	private void parseScreenSize(XmlPullParser parser) {
		String value = parser.getAttributeValue(null, StringLookup.lookup("", ""));
		int designBase = 720;
		if(value != null) {
			designBase = Integer.parseInt(value);
		}

		int shortEdge = LockScreenEngine.shortSide;
		int longEdge = LockScreenEngine.longSide;
		if(shortEdge > longEdge) {
			int swap = shortEdge;
			shortEdge = longEdge;
			longEdge = swap;
		}

		// Wide screens use a 16:9 height derived from the short edge instead of the real long
		// edge.
		int height = this.wideScreen ? shortEdge * 16 / 9 : longEdge;
		this.scale = ((float)shortEdge) / (((float)designBase));
		LockScreenEngine.designWidth = ((float)shortEdge) / this.scale;
		LockScreenEngine.designHeight = ((float)height) / this.scale;
		this.variables.setValue(StringLookup.lookup("", ""), "" + LockScreenEngine.designWidth);
		this.variables.setValue(StringLookup.lookup("", ""), "" + LockScreenEngine.designHeight);
		// The viewport defaults to the design size, and explicit attributes below override each
		// dimension.
		this.viewportWidth = ((int)(((float)shortEdge) / this.scale));
		this.viewportHeight = ((int)(((float)height) / this.scale));
		value = parser.getAttributeValue(null, StringLookup.lookup("", ""));
		if(value != null) {
			this.viewportWidth = Integer.parseInt(value);
		}

		value = parser.getAttributeValue(null, StringLookup.lookup("", ""));
		if(value != null) {
			this.viewportHeight = Integer.parseInt(value);
		}

		value = parser.getAttributeValue(null, StringLookup.lookup("", ""));
		if(value != null && !value.equals(StringLookup.lookup("", ""))) {
			// Uses integer division, so 60 gives 16 and 30 gives 33. A value of 0 or a non-number
			// throws, and loadLayout's catch then marks the parse as failed.
			this.frameDelayMs = ((long)(1000 / Integer.parseInt(value)));
		}

		// This attribute is read and its value discarded.
		parser.getAttributeValue(null, StringLookup.lookup("", ""));
		value = parser.getAttributeValue(null, StringLookup.lookup("", ""));
		// Vibration stays enabled when the attribute is absent. Before any screen tag,
		// vibrateEnabled is false.
		boolean enabled = true;
		if(value != null) {
			enabled = Boolean.parseBoolean(value);
		}

		this.vibrateEnabled = enabled;
		value = parser.getAttributeValue(null, StringLookup.lookup("", ""));
		if(value != null) {
			this.videoMuted = Boolean.parseBoolean(value);
		}

		value = parser.getAttributeValue(null, StringLookup.lookup("", ""));
		if(value != null) {
			this.extraCount = Integer.parseInt(value);
			// The text is read only when the count attribute is present.
			this.extraText = parser.getAttributeValue(null, StringLookup.lookup("", ""));
		}
	}

	private void parseSprite(XmlPullParser parser) {
		ContainerView view = new ContainerView(this);
		if(view.parseAttributes(parser, StringLookup.lookup("", ""))) {
			this.rootLayout.addElement((ViewElement) view);
			if(view.getName() != null) {
				this.namedViews.put(view.getName(), view);
			}
		}
	}

	private void parseUnlock(XmlPullParser parser) {
		UnlockElement unlock = new UnlockElement(this);
		if(unlock.parseChildren(parser, StringLookup.lookup("", ""))) {
			this.elements.add(unlock);
			if(unlock.getName() != null) {
				this.namedViews.put(unlock.getName(), unlock);
			}
		}
	}

	private void parseVariable(XmlPullParser parser) {
		new VariableGroup(this).parse(parser);
	}

	/**
	 * Reuses a variable of the same name, so a later tag updates it rather than adding a second
	 * one.
	 */
	private void parseVariableRef(XmlPullParser parser) {
		String name = parser.getAttributeValue(null, StringLookup.lookup("", ""));
		Variable variable = this.variables.getVariable(name);
		if(variable == null) {
			variable = new Variable(this, name);
			this.variables.addVariable(variable);
		}

		variable.parse(parser);
	}

	private void parseVariableSet(XmlPullParser parser) {
		new VariableGroupParser(this).parse(parser, StringLookup.lookup("", ""));
	}

	/**
	 * Loads the class named by an attribute through this class's loader without initializing it,
	 * then instantiates it as a ViewPlugin and adds its element. Any failure is printed and
	 * parsing continues without the plugin. A later plugin tag replaces the stored plugin.
	 */
	private void parsePlugin(XmlPullParser parser) {
		try {
			Class<?> pluginClass = Class.forName(parser.getAttributeValue(((String)null), StringLookup.lookup("", "")), false, LockScreenEngine.class.getClassLoader());
			this.plugin = pluginClass.asSubclass(ViewPlugin.class).newInstance();
			this.rootLayout.addElement(this.plugin.createElement(parser.getAttributeValue(((String)null), StringLookup.lookup("", "")), this));
		}
		catch(Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 when the marker is missing or the number cannot be parsed. Otherwise it takes the
	 * text from the marker and parses characters 9 up to a second looked-up string.
	 */
	public static int parseVersion(String name) {
		if(name.contains(StringLookup.lookup("", ""))) {
			try {
				String tail = name.substring(name.indexOf(StringLookup.lookup("", "")));
				return Integer.parseInt(tail.substring(9, tail.indexOf(StringLookup.lookup("", ""))));
			}
			catch(Exception e) {
			}
		}

		return 0;
	}

	/**
	 * Video containers are added as child views. Only named ones reach viewMap and therefore the
	 * sound, text and lifecycle calls.
	 */
	private void parseView(XmlPullParser parser) {
		VideoContainer view = new VideoContainer(this);
		if(view.parse(parser, StringLookup.lookup("", ""))) {
			this.rootLayout.addChildView(view);
			if(view.getName() != null) {
				this.viewMap.put(view.getName(), view);
				this.namedViews.put(view.getName(), view);
			}
		}
	}

	/**
	 * A failed parseEvents leaves commandRunner null. A later command tag replaces the earlier
	 * runner.
	 */
	private void parseCommands(XmlPullParser parser) {
		this.commandRunner = new EventDispatcher(this);
		if(!this.commandRunner.parseEvents(parser, StringLookup.lookup("", ""))) {
			this.commandRunner = null;
		}
	}

	private void parseSlider(XmlPullParser parser) {
		SliderView view = new SliderView(this);
		if(view.parseAttributes(parser, StringLookup.lookup("", ""))) {
			this.rootLayout.addElement((ViewElement) view);
			if(view.getName() != null) {
				this.namedViews.put(view.getName(), view);
			}
		}
	}

	/**
	 * True when any of three looked-up variables exists. startLayout uses this to decide whether
	 * to start time updates.
	 */
	private boolean hasLayoutVars() {
		return this.variables.getVariable(StringLookup.lookup("", "")) == null ? this.variables.getVariable(StringLookup.lookup("", "")) == null ? this.variables.getVariable(StringLookup.lookup("", "")) == null ? false : true : true : true;
	}

	/**
	 * True when either of two looked-up variables exists.
	 */
	private boolean hasDynamicVars() {
		return this.variables.getVariable(StringLookup.lookup("", "")) == null ? this.variables.getVariable(StringLookup.lookup("", "")) == null ? false : true : true;
	}

	/**
	 * True when any of three other looked-up variables exists.
	 */
	private boolean hasPlaybackVars() {
		return this.variables.getVariable(StringLookup.lookup("", "")) == null ? this.variables.getVariable(StringLookup.lookup("", "")) == null ? this.variables.getVariable(StringLookup.lookup("", "")) == null ? false : true : true : true;
	}

	/**
	 * Position plus size, each truncated to int. x 10.7 and width 20.6 give left 10 and right 30.
	 */
	public Rect toRect(ExpressionView view) {
		Rect rect = new Rect();
		rect.left = ((int)view.getX());
		rect.top = ((int)view.getY());
		rect.right = ((int)(rect.left + view.getWidthValue()));
		rect.bottom = ((int)(rect.top + view.getHeightValue()));
		return rect;
	}

	public Rect toRect(VideoContainer view) {
		Rect rect = new Rect();
		rect.left = ((int)view.getXValue());
		rect.top = ((int)view.getYValue());
		rect.right = ((int)(rect.left + view.getWidthValue()));
		rect.bottom = ((int)(rect.top + view.getHeightValue()));
		return rect;
	}

	/**
	 * Returns null while a load is running. Otherwise it returns the empty root layout at once,
	 * and the loader thread fills it in.
	 */
	public View openLayout(String path, AdEventListener listener) {
		if(this.loading) {
			return null;
		}

		this.loading = true;
		this.loadListener = listener;
		this.rootLayout = new GestureLayer(this);
		this.layoutPath = path;
		// Runs on the caller's thread, so busy and the host's start notice happen before the
		// thread starts.
		this.prepareLoad();
		final Runnable loadTask = new Runnable() {
			public void run() {
				LockScreenEngine.this.loadLayout();
				LockScreenEngine.this.loading = false;
			}
		};

		Thread loader = new Thread(StringLookup.lookup("", "")) {
			public void run() {
				loadTask.run();
			}
		};

		// 10 is Thread.MAX_PRIORITY.
		loader.setPriority(10);
		loader.start();
		return this.rootLayout;
	}

	/**
	 * The path is relative to layoutPath, which prepareLoad makes end with a separator. Each view
	 * is recorded under the returned handle so that invalidateBitmap can redraw it.
	 */
	public AdBitmap loadImage(String path, View view, float imageScale, int options) {
		AdBitmap bitmap = this.host.loadBitmap(this.layoutPath + path, imageScale, options);
		HashSet<View> views = this.viewsByHandle.get(bitmap);
		if(views == null) {
			views = new HashSet<View>();
			this.viewsByHandle.put(bitmap, views);
		}

		views.add(view);
		return bitmap;
	}

	public AdBitmap loadImageScaled(String path, View view, int options) {
		// Uses the layout scale, which is 0 until a screen tag has been parsed.
		return this.loadImage(path, view, this.scale, options);
	}

	/**
	 * Publishes only the date and time fields that changed since the last call.
	 */
	private void updateTime() {
		this.time.setToNow();
		if(this.lastYear != this.time.year) {
			this.lastYear = this.time.year;
			this.variables.setValue(StringLookup.lookup("", ""), "" + this.time.year);
		}

		if(this.lastMonth != this.time.month) {
			this.lastMonth = this.time.month;
			// Time.month is 0-based, so January is published as 0.
			this.variables.setValue(StringLookup.lookup("", ""), "" + this.time.month);
		}

		if(this.lastMonthDay != this.time.monthDay) {
			this.lastMonthDay = this.time.monthDay;
			this.variables.setValue(StringLookup.lookup("", ""), "" + this.time.monthDay);
		}

		if(this.lastWeekDay != this.time.weekDay) {
			this.lastWeekDay = this.time.weekDay;
			// weekDay is published one-based, so Sunday (0) becomes 1.
			this.variables.setValue(StringLookup.lookup("", ""), "" + (this.time.weekDay + 1));
		}

		if(this.lastHour != this.time.hour) {
			this.lastHour = this.time.hour;
			this.variables.setValue(StringLookup.lookup("", ""), "" + this.time.hour);
			if(this.use12HourClock) {
				// 12-hour text is hour % 12 with two digits. When that text equals a looked-up
				// value, two fixed looked-up values are stored instead of it.
				String hourText = this.twoDigits(this.time.hour % 12);
				if(hourText.equals(StringLookup.lookup("", ""))){
					this.variables.setValue(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
					this.variables.setValue(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
				}
				else {
					this.variables.setValue(StringLookup.lookup("", ""), hourText);
					this.variables.setValue(StringLookup.lookup("", ""), hourText);
				}
			}
			else {
				String hourText = this.twoDigits(this.time.hour);
				this.variables.setValue(StringLookup.lookup("", ""), hourText);
				this.variables.setValue(StringLookup.lookup("", ""), hourText);
			}
		}

		if(this.lastMinute != this.time.minute) {
			this.lastMinute = this.time.minute;
			String minuteText = this.twoDigits(this.time.minute);
			this.variables.setValue(StringLookup.lookup("", ""), minuteText);
		}
	}

	/**
	 * A null system setting, or one equal to a looked-up value, defers to
	 * DateFormat.is24HourFormat; any other setting means 12-hour. The method then publishes the
	 * hour, the flag and two hour texts, and sets lastHour so updateTime skips the hour until it
	 * changes.
	 */
	public void updateClock() {
		String setting = PrivacyProxyCall.Proxy.getStringSystem(this.context.getContentResolver(), StringLookup.lookup("", ""));
		boolean twelveHour = true;
		if(setting == null || setting.equals(StringLookup.lookup("", ""))) {
			twelveHour = false;
			try {
				twelveHour = !DateFormat.is24HourFormat(this.context) ? true : false;
			}
			catch(Exception e) {
			}
		}

		this.time = new Time();
		this.time.setToNow();
		this.variables.setValue(StringLookup.lookup("", ""), "" + this.time.hour);
		this.lastHour = this.time.hour;
		this.use12HourClock = twelveHour;
		this.variables.setValue(StringLookup.lookup("", ""), "" + twelveHour);
		if(this.use12HourClock) {
			int hour = this.time.hour % 12;
			// Hour 0 in 12-hour form is shown as 12, so 12:00 gives "12" and 13:00 gives "01".
			if(hour != 0) {
				this.variables.setValue(StringLookup.lookup("", ""), this.twoDigits(hour));
				this.variables.setValue(StringLookup.lookup("", ""), this.twoDigits(this.time.hour % 12));
			}
			else {
				this.variables.setValue(StringLookup.lookup("", ""), this.twoDigits(12));
				this.variables.setValue(StringLookup.lookup("", ""), this.twoDigits(12));
			}
		}
		else {
			this.variables.setValue(StringLookup.lookup("", ""), this.twoDigits(this.time.hour));
			this.variables.setValue(StringLookup.lookup("", ""), this.twoDigits(this.time.hour));
		}
	}

	/**
	 * Tens digit then units digit: 7 gives "07" and 23 gives "23". Values of 100 or more give more
	 * than two characters, so 123 gives "123".
	 */
	private String twoDigits(int value) {
		return "" + value / 10 + value % 10;
	}

	public void vibrate(long duration) {
		// vibrateEnabled comes from the screen tag.
		if(this.vibrateEnabled) {
			this.host.vibrate(duration);
		}
	}

	public void setSound(String name, float volume) {
		// Names not found in viewMap are ignored; the same holds for updateText and setViewFlags.
		VideoContainer view = this.viewMap.get(name);
		if(view != null) {
			view.setSound(volume);
		}
	}

	public void playSound(String name, float volume) {
		if(this.soundPlayer != null) {
			this.soundPlayer.playSound(name, volume);
		}
	}

	public void updateText(String name, String label, String detail, int index, String option, String extra) {
		VideoContainer view = this.viewMap.get(name);
		if(view != null) {
			// The container takes index before detail, a different order from this method's
			// parameters.
			view.updateText(label, index, detail, option, extra);
		}
	}

	public void setViewFlags(String name, boolean first, boolean second) {
		VideoContainer view = this.viewMap.get(name);
		if(view != null) {
			view.setFlags(first, second);
		}
	}

	public void setVideoMute(boolean mute) {
		// Exceptions from any container are swallowed, and the loop stops at the first one.
		try {
			if(this.viewMap == null) {
				return;
			}

			for(Map.Entry<String, VideoContainer> entry : this.viewMap.entrySet()) {
				entry.getValue().setVideoMute(mute);
			}
		}
		catch(Throwable e) {
		}
	}

	public void addAnimation(Animation2 animation) {
		this.animator.addAnimation(animation);
	}

	/**
	 * Redraws every view that loadImage recorded for this handle; unknown handles do nothing.
	 */
	public void invalidateBitmap(AdBitmap bitmap) {
		HashSet<View> views = this.viewsByHandle.get(bitmap);
		if(views != null) {
			for(View view : views) {
				view.invalidate();
			}
		}
	}

	public void addVariableListener(String name, VariableObserver observer) {
		this.variables.addListener(name, observer);
	}

	// Rejects a dependency that would form a cycle and keeps every stored set flattened
	public boolean addDependency(String name, HashSet<String> dependsOn) {
		// A name that depends on itself is rejected.
		if((dependsOn != null) && (dependsOn.contains(name))) {
			return false;
		}

		HashSet<String> affected = new HashSet<String>();
		// A direct dependency that already depends on name would close a cycle.
		for(String dependency : dependsOn) {
			if(this.dependencies.containsKey(dependency)) {
				if(this.dependencies.get(dependency).contains(name)) {
					return false;
				}

				affected.add(dependency);
			}
		}

		// Each registered dependency is replaced by its own flattened set. With {b:{c}}, adding a
		// depending on {b} stores a:{c}. The caller's set is changed and stored as it is.
		for(String dependency : affected) {
			HashSet<String> nested = this.dependencies.get(dependency);
			dependsOn.remove(dependency);
			dependsOn.addAll(nested);
		}

		affected.clear();
		// Entries that depend on name get name replaced by name's flattened set. With x:{a},
		// adding a:{c} turns x into {c}. A loop is rejected if name's set contains such an entry.
		for(Map.Entry<String, HashSet<String>> entry : this.dependencies.entrySet()) {
			if(entry.getValue().contains(name)) {
				if(dependsOn.contains(entry.getKey())) {
					return false;
				}

				affected.add(entry.getKey());
			}
		}

		for(String dependent : affected) {
			HashSet<String> nested = this.dependencies.get(dependent);
			nested.remove(name);
			nested.addAll(dependsOn);
		}

		this.dependencies.put(name, dependsOn);
		return true;
	}

	/**
	 * Converts a design-unit variable to pixels. "10" with scale 1.5 gives 15. A missing variable
	 * gives 0, and a non-numeric value throws NumberFormatException.
	 */
	public float getScaledValue(String name) {
		String value = this.variables.getValue(name);
		if(value == null) {
			return 0f;
		}

		return Float.parseFloat(value) * this.scale;
	}

	// Intentionally does nothing
	public void setState(int state) {
	}

	public float getDesignHeight() {
		return LockScreenEngine.designHeight;
	}

	/**
	 * Scans only direct children of the root layout and returns the first whose name matches; it
	 * does not use namedViews.
	 */
	public View findViewByName(String name) {
		if(this.rootLayout == null) {
			return null;
		}

		int index = 0;
		while(index < this.rootLayout.getMyChildCount()) {
			View child = this.rootLayout.getChildView(index);
			if((child instanceof EventListener2) && ((EventListener2)child).getName() != null && (((EventListener2)child).getName().equals(name))) {
				return child;
			}

			++index;
		}

		return null;
	}

	public void setTimeout(int timeout) {
		if(timeout > 0) {
			this.timeoutMs = timeout;
		}
	}

	/**
	 * Calls from other threads are posted to the main looper and run later; on the main thread the
	 * value is set at once.
	 */
	public void setVariable(final String name, final String value) {
		Runnable task = new Runnable() {
			public void run() {
				LockScreenEngine.this.variables.setValue(name, value);
			}
		};

		if(Thread.currentThread() != this.mainThread) {
			this.mainHandler.post(task);
		}
		else {
			task.run();
		}
	}

	public float getDesignWidth() {
		return LockScreenEngine.designWidth;
	}

	/**
	 * Creates the ticking handler only once. It does not tick until resume sends the first
	 * message; each tick then reschedules itself one second later, and pause removes pending
	 * ticks.
	 */
	public void startClock() {
		if(this.clockHandler != null) {
			return;
		}

		this.time = new Time();
		this.time.setToNow();
		this.clockHandler = new Handler(this.mainLooper) {
			public void handleMessage(Message message) {
				LockScreenEngine.this.time.setToNow();
				String seconds = LockScreenEngine.this.twoDigits(LockScreenEngine.this.time.second);
				LockScreenEngine.this.variables.setValue(StringLookup.lookup("", ""), seconds);
				this.sendEmptyMessageDelayed(0, 1000L);
			}
		};

		// Publishes the current seconds at once, so the value is set before the first tick.
		this.variables.setValue(StringLookup.lookup("", ""),this.twoDigits(this.time.second));
	}

	public void start() {
		this.time = new Time();
		this.time.setToNow();
		// The receiver is registered first so that later broadcasts refresh the fields published
		// below.
		this.registerTimeReceiver();
		this.updateClock();
		this.updateTime();
	}

	/**
	 * With a content view set, hide only makes it invisible (4 is View.INVISIBLE). Otherwise it
	 * pauses, unless a load is still busy.
	 */
	public void hide() {
		if(this.visible) {
			this.visible = false;
			if(this.contentView != null) {
				this.contentView.setVisibility(4);
			}
			else if(!this.busy) {
				this.pause();
			}
		}
	}

	public void show() {
		// Refreshes 12/24-hour state first, so a changed system setting shows up when the screen
		// is shown.
		if(this.clockHandler != null) {
			this.updateClock();
		}

		if(!this.visible) {
			this.visible = true;
			if(this.contentView != null) {
				// 0 is View.VISIBLE.
				this.contentView.setVisibility(0);
			}
			else if(!this.busy) {
				this.resume();
			}
		}
	}

	public void destroy() {
		// Set first so the loader loop stops at its next tag, and refresh, startLayout and resume
		// all return early.
		this.destroyed = true;
		this.hide();
		if(this.soundPlayer != null) {
			// release is called on the shared sound player once for each entry in viewMap.
			for(Map.Entry<String, VideoContainer> entry : this.viewMap.entrySet()) {
				this.soundPlayer.release();
			}
		}

		if(this.plugin != null) {
			this.plugin.onDestroy();
		}
		try {
			for(Map.Entry<String, VideoContainer> entry : this.viewMap.entrySet()) {
				entry.getValue().release();
			}
		}
		catch(Throwable e) {
		}

		// Resources are released before the time receiver is unregistered.
		this.releaseResources();
		this.unregisterTimeReceiver();
	}

	private void releaseResources() {
		this.variables.clear();
		this.animator.release();
		this.namedViews.clear();
		this.viewMap.clear();
		this.elements.clear();
		this.unlockItems.clear();
		this.viewsByHandle.clear();
		this.commandRunner = null;
		this.plugin = null;
		// Every bitmap in bitmaps is recycled, so it must not be drawn afterwards.
		for(Bitmap bitmap : this.bitmaps) {
			bitmap.recycle();
		}

		this.bitmaps.clear();
		// With tagHandlers cleared, a later loadLayout on this instance would handle no tags.
		this.tagHandlers.clear();
		// Null slots are skipped.
		for(int i = 0; i < this.components.size(); ++i) {
			if(this.components.get(i) == null) {
				continue;
			}

			this.components.get(i).release();
		}

		this.components.clear();
	}

	private void registerTimeReceiver() {
		// The receiver is created once. It is registered only when a context exists, and it calls
		// updateTime for any of three looked-up actions.
		if(this.receiver == null) {
			this.receiver = new BroadcastReceiver() {
				public void onReceive(Context context, Intent intent) {
					if(StringLookup.lookup("", "").equals(intent.getAction())
							|| StringLookup.lookup("", "").equals(intent.getAction())
							|| StringLookup.lookup("", "").equals(intent.getAction())) {
						LockScreenEngine.this.updateTime();
					}
				}
			};

			IntentFilter filter = new IntentFilter();
			filter.addAction(StringLookup.lookup("", ""));
			filter.addAction(StringLookup.lookup("", ""));
			filter.addAction(StringLookup.lookup("", ""));
			if(this.context != null) {
				this.context.registerReceiver(this.receiver, filter);
			}
		}
	}

	private void unregisterTimeReceiver() {
		if((this.context != null) && (this.receiver != null)) {
			try {
				this.context.unregisterReceiver(this.receiver);
				// The receiver is cleared only when unregistering succeeds.
				this.receiver = null;
			}
			catch(Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Does nothing after destroy. Otherwise it restarts the animator, starts clock ticks,
	 * dispatches a looked-up event, then resumes videos, the plugin and pausables, in that order.
	 */
	private void resume() {
		if(this.destroyed) {
			return;
		}

		this.animator.resume();
		if(this.clockHandler != null) {
			this.clockHandler.sendEmptyMessage(0);
		}

		if(this.commandRunner != null) {
			this.commandRunner.dispatch(StringLookup.lookup("", ""));
		}

		for(Map.Entry<String, VideoContainer> entry : this.viewMap.entrySet()) {
			entry.getValue().resume();
		}

		if(this.plugin != null) {
			this.plugin.onResume();
		}

		for(Pausable pausable : this.pausables) {
			pausable.resume();
		}
	}

	/**
	 * Mirrors resume, but has no destroyed check, so destroy's call to hide can still pause
	 * everything.
	 */
	private void pause() {
		this.animator.pause();
		if(this.clockHandler != null) {
			this.clockHandler.removeMessages(0);
		}

		if(this.commandRunner != null) {
			this.commandRunner.dispatch(StringLookup.lookup("", ""));
		}

		for(Map.Entry<String, VideoContainer> entry : this.viewMap.entrySet()) {
			entry.getValue().pause();
		}

		if(this.plugin != null) {
			this.plugin.onPause();
		}

		for(Pausable pausable : this.pausables) {
			pausable.pause();
		}
	}

	private void prepareLoad() {
		// busy and the host's start notice are set once, even if called again before the load
		// finishes.
		if(!this.busy) {
			this.busy = true;
			this.host.onLoadStarted();
		}

		// Ensures layoutPath ends with a separator, because loadImage and loadLayout append file
		// names directly to it.
		if(!this.layoutPath.endsWith(StringLookup.lookup("", ""))) {
			this.layoutPath += StringLookup.lookup("", "");
		}
	}

	/**
	 * Runs on the main thread after a successful parse. busy is cleared last, so a hide or show
	 * during this method does not pause or resume.
	 */
	private void startLayout() {
		if(this.destroyed) {
			return;
		}

		if(this.loadListener != null) {
			this.loadListener.onLoaded();
		}

		// Date and time updates start only if the layout declared one of the watched variables.
		if(this.hasLayoutVars() || this.hasPlaybackVars() || this.hasDynamicVars()) {
			this.start();
		}

		// Seconds ticking starts only when a looked-up variable exists. A TimeAnimation is added
		// only when another one exists.
		if(this.variables.getVariable(StringLookup.lookup("", "")) != null) {
			this.startClock();
		}

		if(this.variables.getVariable(StringLookup.lookup("", "")) != null) {
			TimeAnimation animation = new TimeAnimation(this);
			this.animator.addAnimation(animation);
		}

		if(this.commandRunner != null) {
			this.commandRunner.dispatch(StringLookup.lookup("", ""));
		}

		if(this.busy) {
			this.busy = false;
			this.host.onLoadFinished();
		}
	}

	/**
	 * Looks for a locale-named file in a subdirectory, falling back to a fixed name. Each matching
	 * start tag sets a variable's value, creating the variable if needed. Errors are ignored, so
	 * values parsed before a fault remain.
	 */
	public void loadVariableDefaults(LockScreenEngine engine, String path, Context context, VariableStore store) {
		File directory = new File(path + StringLookup.lookup("", ""));
		if(directory.exists() && directory.isDirectory()) {
			String fileName = LockScreenEngine.findMatchingFile(directory, LockScreenEngine.getLocaleTag(context));
			File file = new File(path + StringLookup.lookup("", "") + StringLookup.lookup("", "") + fileName);
			if(file.exists()) {
				InputStream input = null;
				try {
					XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
					input = new FileInputStream(file);
					parser.setInput(input, StringLookup.lookup("", ""));
					// In XmlPullParser, 1 is END_DOCUMENT and 2 is START_TAG.
					for(int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
						if(eventType == 2 && parser.getName().equals(StringLookup.lookup("", ""))) {
							String name = parser.getAttributeValue(null, StringLookup.lookup("", ""));
							Variable variable = store.getVariable(name);
							if(variable == null) {
								variable = new Variable(engine, name);
								store.addVariable(variable);
							}

							variable.setValue(parser.getAttributeValue(null, StringLookup.lookup("", "")));
						}
					}
				}
				catch(Throwable e) {
				}
				finally {
					try {
						if(input != null) {
							input.close();
						}
					}
					catch(Throwable e) {
					}
				}
			}
		}
	}

	private static String getLocaleTag(Context context) {
		String locale = context.getResources().getConfiguration().locale.toString();
		// On API 24 and later, a language found by reflection takes the place of the configuration
		// locale.
		if(Build.VERSION.SDK_INT >= 24) {
			String language = LockScreenEngine.getSystemLanguage();
			if(language != null) {
				locale = language;
			}
		}

		// A locale that contains a looked-up substring is replaced by a fixed looked-up value.
		if(locale.contains(StringLookup.lookup("", ""))) {
			locale = StringLookup.lookup("", "");
		}

		return locale;
	}

	/**
	 * Calls a static factory found by reflection, then a method with int index 0 on its result.
	 * Any failure returns null.
	 */
	private static String getSystemLanguage() {
		String language = null;
		try {
			Class<?> targetClass = Class.forName(StringLookup.lookup("", ""));
			Method factory = targetClass.getDeclaredMethod(StringLookup.lookup("", ""));
			factory.setAccessible(true);
			Object instance = factory.invoke(null);
			language = targetClass.getDeclaredMethod(StringLookup.lookup("", ""), int.class).invoke(instance, 0).toString();
		}
		catch(Throwable e) {
		}

		return language;
	}

	private static String findMatchingFile(File directory, String locale) {
		String fallback = StringLookup.lookup("", "");
		String[] names = directory.list();
		if(names == null) {
			return fallback;
		}

		for(String name : names) {
			// The file is found only by exact name: prefix, locale, suffix. Otherwise the fixed
			// fallback is returned.
			String candidate = StringLookup.lookup("", "") + locale + StringLookup.lookup("", "");
			if(name.equals(candidate)) {
				return candidate;
			}
		}

		return fallback;
	}

	/**
	 * Runs on the loader thread. Defaults are read before the config, so tags in the config can
	 * override them.
	 */
	private void loadLayout() {
		this.loadVariableDefaults(this, this.layoutPath, this.context, this.variables);
		String configName = this.findConfigFile(this.layoutPath);
		InputStream input = null;
		this.plugin = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setFeature(StringLookup.lookup("", ""), false);
			XmlPullParser parser = factory.newPullParser();
			input = this.openLayoutStream(this.layoutPath + configName);
			parser.setInput(input, StringLookup.lookup("", ""));
			// Only start tags are handled. Unknown tags are skipped, but their children are still
			// visited. The loop stops early when destroyed is set.
			for(int eventType = parser.getEventType(); eventType != 1 && !this.destroyed; eventType = parser.next()) {
				if(eventType == 2) {
					Callback2<XmlPullParser, Void> handler = this.tagHandlers.get(parser.getName());
					if(handler != null) {
						handler.call(parser);
					}
				}
			}
		}
		catch(Throwable e) {
			// On failure, the error is reported to the listener and the input is closed. The
			// method returns without refresh, so busy stays true and onLoadFinished is not sent on
			// this path.
			try {
				this.parseFailed = true;
				e.printStackTrace();
				this.postMessage(e.getMessage());
			}
			finally {
				try {
					if(input != null) {
						input.close();
					}
				}
				catch(Throwable closeError) {
				}
			}
			return;
		}

		try {
			if(input != null) {
				input.close();
			}
		}
		catch(Throwable e) {
		}

		if(!this.parseFailed) {
			this.refresh();
		}
	}

	/**
	 * On the main thread, startLayout runs directly without a resume. From the loader thread it is
	 * posted, followed by resume if the screen is visible.
	 */
	private void refresh() {
		if(this.destroyed) {
			return;
		}

		if(Thread.currentThread() == this.mainThread) {
			this.startLayout();
		}
		else {
			Runnable task = new Runnable() {
				public void run() {
					LockScreenEngine.this.startLayout();
					if(LockScreenEngine.this.visible) {
						LockScreenEngine.this.resume();
					}
				}
			};

			this.mainHandler.post(task);
		}
	}

	/**
	 * The error text gets a looked-up prefix and reaches the listener on the main thread. A null
	 * listener means nothing is reported.
	 */
	private void postMessage(final String message) {
		try {
			Runnable task = new Runnable() {
				public void run() {
					if(LockScreenEngine.this.loadListener != null) {
						LockScreenEngine.this.loadListener.onError(StringLookup.lookup("", "") + message);
					}
				}
			};

			if(Thread.currentThread() != this.mainThread) {
				this.mainHandler.post(task);
			}
			else {
				task.run();
			}
		}
		catch(Throwable e) {
		}
	}

	/**
	 * Starts from DisplayMetrics, then tries display methods found by reflection. On API 15 and 16
	 * these are two no-argument methods returning Integer; on API 17 and later, one method fills a
	 * Point. A reflection failure is printed and the earlier size is kept.
	 */
	private void initScreenMetrics() {
		Display display = ((WindowManager)this.context.getSystemService(StringLookup.lookup("", ""))).getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			try {
				width = (Integer) Display.class.getMethod(StringLookup.lookup("", "")).invoke(display);
				height = (Integer) Display.class.getMethod(StringLookup.lookup("", "")).invoke(display);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			try {
				Point point = new Point();
				Display.class.getMethod(StringLookup.lookup("", ""), Point.class).invoke(display, point);
				width = point.x;
				height = point.y;
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}

		// Orders the edges, so a 2400x1080 reading stores shortSide 1080 and longSide 2400.
		if(width > height) {
			int swap = width;
			width = height;
			height = swap;
		}

		LockScreenEngine.shortSide = width;
		LockScreenEngine.longSide = height;
	}

	/**
	 * Sixteen registrations are made, two of which route to parseScreenSize. If two keys are
	 * equal, the later handler replaces the earlier.
	 */
	private void registerTagHandlers() {
		this.tagHandlers = new HashMap<String,Callback2<XmlPullParser, Void>>();
		Callback2<XmlPullParser, Void> callback = new Callback2<XmlPullParser, Void>() {
			@Override
			public Void call(XmlPullParser parser) {
				LockScreenEngine.this.parseScreenSize(parser);
				return null;
			}
		};

		this.tagHandlers.put(StringLookup.lookup("", ""),callback);
		callback = new Callback2<XmlPullParser, Void>() {
			@Override
			public Void call(XmlPullParser parser) {
				LockScreenEngine.this.parseScreenSize(parser);
				return null;
			}
		};

		this.tagHandlers.put(StringLookup.lookup("", ""), callback);
		callback = new Callback2<XmlPullParser, Void>() {
			@Override
			public Void call(XmlPullParser parser) {
				LockScreenEngine.this.parseVariableRef(parser);
				return null;
			}
		};

		this.tagHandlers.put(StringLookup.lookup("", ""), callback);
		callback = new Callback2<XmlPullParser, Void>() {
			@Override
			public Void call(XmlPullParser parser) {
				LockScreenEngine.this.parseCommands(parser);
				return null;
			}
		};

		this.tagHandlers.put(StringLookup.lookup("", ""), callback);
		callback = new Callback2<XmlPullParser, Void>() {
			@Override
			public Void call(XmlPullParser parser) {
				LockScreenEngine.this.parseVariable(parser);
				return null;
			}
		};

		this.tagHandlers.put(StringLookup.lookup("", ""), callback);
		callback = new Callback2<XmlPullParser, Void>() {
			@Override
			public Void call(XmlPullParser parser) {
				LockScreenEngine.this.parseFrame(parser);
				return null;
			}
		};

		this.tagHandlers.put(StringLookup.lookup("", ""), callback);
		callback = new Callback2<XmlPullParser, Void>() {
			@Override
			public Void call(XmlPullParser parser) {
				LockScreenEngine.this.parseGroup(parser);
				return null;
			}
		};

		this.tagHandlers.put(StringLookup.lookup("", ""), callback);
		callback = new Callback2<XmlPullParser, Void>() {
			@Override
			public Void call(XmlPullParser parser) {
				LockScreenEngine.this.parseSprite(parser);
				return null;
			}
		};

		this.tagHandlers.put(StringLookup.lookup("", ""), callback);
		callback = new Callback2<XmlPullParser, Void>() {
			@Override
			public Void call(XmlPullParser parser) {
				LockScreenEngine.this.parseLabel(parser);
				return null;
			}
		};

		this.tagHandlers.put(StringLookup.lookup("", ""), callback);
		callback = new Callback2<XmlPullParser, Void>() {
			@Override
			public Void call(XmlPullParser parser) {
				LockScreenEngine.this.parseSlider(parser);
				return null;
			}
		};

		this.tagHandlers.put(StringLookup.lookup("", ""), callback);
		callback = new Callback2<XmlPullParser, Void>() {
			@Override
			public Void call(XmlPullParser parser) {
				LockScreenEngine.this.parseElement(parser);
				return null;
			}
		};

		this.tagHandlers.put(StringLookup.lookup("", ""), callback);
		callback = new Callback2<XmlPullParser, Void>() {
			@Override
			public Void call(XmlPullParser parser) {
				LockScreenEngine.this.parseUnlock(parser);
				return null;
			}
		};

		this.tagHandlers.put(StringLookup.lookup("", ""), callback);
		callback = new Callback2<XmlPullParser, Void>() {
			@Override
			public Void call(XmlPullParser parser) {
				LockScreenEngine.this.parseVariableSet(parser);
				return null;
			}
		};

		this.tagHandlers.put(StringLookup.lookup("", ""), callback);
		callback = new Callback2<XmlPullParser, Void>() {
			@Override
			public Void call(XmlPullParser parser) {
				LockScreenEngine.this.parsePlugin(parser);
				return null;
			}
		};

		this.tagHandlers.put(StringLookup.lookup("", ""), callback);
		callback = new Callback2<XmlPullParser, Void>() {
			@Override
			public Void call(XmlPullParser parser) {
				LockScreenEngine.this.parseView(parser);
				return null;
			}
		};

		this.tagHandlers.put(StringLookup.lookup("", ""), callback);
		callback = new Callback2<XmlPullParser, Void>() {
			@Override
			public Void call(XmlPullParser parser) {
				LockScreenEngine.this.parseOverlay(parser);
				return null;
			}
		};

		this.tagHandlers.put(StringLookup.lookup("", ""), callback);
	}

	/**
	 * When the changed element is complete, it gets one looked-up event and every other element in
	 * unlockItems gets another. Otherwise all elements get a third event.
	 */
	public void onUnlockChanged(UnlockElement changed) {
		if(changed.isComplete()) {
			changed.onStateEvent(StringLookup.lookup("", ""));
			int index = 0;
			while(index < this.unlockItems.size()) {
				UnlockElement other = this.unlockItems.get(index);
				if(other != changed) {
					other.onStateEvent(StringLookup.lookup("", ""));
				}

				++index;
			}
		}
		else {
			int index = 0;
			while(index < this.unlockItems.size()) {
				this.unlockItems.get(index).onStateEvent(StringLookup.lookup("", ""));
				++index;
			}
		}
	}
}
