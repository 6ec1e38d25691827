/*
 * Reads an XML resource from the caller's package and turns it into an ImageTaskRecord.
 * loadThemeAttrs builds an anonymous XmlVisitor whose parse looks up the resource, finds the root
 * tag and lets onStartTag create the record. It then maps the root tag to a property key through
 * resolveRootKey and fetches a styleable int[] from the properties map. Each start tag below the
 * root is resolved against that array into a TypedArray, which onAttributes hands to
 * readStringAttrs or readResourceIdAttrs. Attribute indexes come from the same map through
 * getIntValue, and any exception ends parsing while keeping whatever was already filled in.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;

import com.sys.launcher.app.BaseApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ThemeXmlLoader {
	
	/**
	 * Resource name that loadThemeAttrs passes to parse as the XML file to load.
	 */
	public static final String resTypeKey = StringDecoder.decode("");
	
	private static final String nameAttrKey;
	private static final String defaultValue;
	private static final String valueAttrKey;
	private static final String idAttrKey;
	private static final String typeAttrKey;
	private static final String titleAttrKey;
	private static final String iconAttrKey ;
	private static final String labelAttrKey;
	private static final String urlAttrKey;
	
	/**
	 * getIdentifier yields 0 when nothing matches; getXml(0) in parse then throws, and the catch
	 * there returns the visitor's result, still null because onStartTag has not run.
	 */
	public static int lookupResourceId(Resources resources, String defPackage, String name) {
		//look up resource id for given name	
		return resources.getIdentifier(name, StringDecoder.decode(""), defPackage);
	}

	/**
	 * Advances the parser to the first START_TAG and returns its name, so afterwards getDepth
	 * reports the root element's depth; a document with no start tag throws instead.
	 */
	private static final String readRootTagName(XmlPullParser parser) throws XmlPullParserException, IOException {
		
		HashSet<String> rootNames = new HashSet<String>(4);
		rootNames.add(StringDecoder.decode(""));
		rootNames.add(StringDecoder.decode(""));
		
		String rootTagName = null;
		if (!rootNames.isEmpty()) {
			rootNames.add(StringDecoder.decode(""));
			
			//skip everything before the first start tag
			int event = 0;
			while (true) {
				event = parser.next();
				if (event == XmlPullParser.START_TAG) {
					break;
				} else if (event == XmlPullParser.END_DOCUMENT) {
					break;
				}
			}
			
			if (event == XmlPullParser.START_TAG) {
				String tagName = parser.getName();
				rootTagName = tagName;
			} else {

				throw new XmlPullParserException(StringDecoder.decode(""));
			}
		}
		
		Context appContext = BaseApplication.getAppContext();
		
		if (appContext != null) {
			String wPackageName = appContext.getPackageName();

			AppLog2.decode(wPackageName);
			
		}
		
		
		return rootTagName;
	}

	/**
	 * Returns defaultValue only when the tag equals nameAttrKey; any other tag gives null, or
	 * throws when Logger7.debugEnabled is set, which parse catches.
	 */
	public static String resolveRootKey(String rootTagName) {
		String rootTagKey;
		
		String reverseMagic = StringDecoder.decode("");
		
		
		int idx = reverseMagic.length();
		StringBuilder sb = new StringBuilder(new StringBuffer().append(reverseMagic).append(StringDecoder.decode("")).toString());
		for (int i = idx -1; i >= 0; i--) {
			sb.append(reverseMagic.charAt(i));
		}
		

			//only the expected root tag has an attribute key
			if (nameAttrKey.equals(rootTagName)) {
				rootTagKey = defaultValue;
				
			} else {
				
				if (Logger7.debugEnabled) {
					throw new IllegalArgumentException(StringDecoder.decode(""));
				}

				rootTagKey = null;
			}
		
		
		Context appContext = BaseApplication.getAppContext();
		
		
		if (appContext != null) {
			String wPackageName = appContext.getPackageName();
			// A missing package name also yields null, which parse treats as an unusable root.
			if (wPackageName == null) {
				return null;
			}
		
		}

		return rootTagKey;
	}
	
	

	/**
	 * Gives the int[] stored under key, or null when the map is null, the key is absent, the value
	 * is another type, or there is no application context.
	 */
	public static int[] getIntArrayValue(HashMap<String, Object> attributes, String key) {
		
		
		int[] value = null;

		Context appContext = BaseApplication.getAppContext();

		
		
		if (appContext == null) { 
			AppLog2.warnDefault(StringDecoder.decode(""));
		} else {
			
			if (attributes != null) {
				Object tValue = attributes.get(key);
				if (tValue instanceof int[]) {
					value = (int[])tValue;
				}

			}
		
		}
		
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
		return value;
	}
	

	
	
	/**
	 * Subclasses set result, normally in onStartTag, and parse returns that field on every exit
	 * except the rejected-root and null-key paths.
	 */
	public static abstract class XmlVisitor<R> {
		public R result;
		
		public abstract boolean onStartTag(String tag);//根据名称判断
		
		public abstract void onAttributes(TypedArray typedArray, String key); //根据属性的key获取属性值
		
		
		
		public R parse(Context context, String packageName, String xmlName, HashMap<String, Object> properties) {
			try {
				Resources resources = context.getResources();
				int frameConfigResId = lookupResourceId(resources, packageName, xmlName);
				
				XmlResourceParser tXmlResourceParser = resources.getXml(frameConfigResId);
				AttributeSet tAttributeSet = Xml.asAttributeSet(tXmlResourceParser); //将xml文件做成AttributeSet
				
				String rootName = readRootTagName(tXmlResourceParser);
				// Depth of the root start tag; the loop below ends at the END_TAG back at this
				// depth, so every element nested inside the root, at any level, is visited once.
				int outerDepth = tXmlResourceParser.getDepth();
				String rootNameKey = resolveRootKey(rootName);
				
				
				// onStartTag runs before the key check so the visitor can create its result; a
				// rejected root returns null rather than result.
				if (!onStartTag(rootName)) {
					return null;
				}
				
				
				if (rootNameKey == null) {
					return null;
				}
				
				int[] rootNameValue = getIntArrayValue(properties, rootNameKey);
				
				// Without a styleable array the freshly created result comes back with no
				// attributes read.
				if (rootNameValue == null) {
					return result;
				}
				
				int type = 0;
				while (true) {
					type = tXmlResourceParser.next();
					
					if (type == XmlPullParser.END_TAG && tXmlResourceParser.getDepth() <= outerDepth) {
						break;
					}
					if(type == XmlPullParser.END_DOCUMENT) {
						break;
					}
					
					if (type != XmlPullParser.START_TAG) {
						continue;
					}
					
					// The same styleable array is applied to each start tag; the TypedArray is
					// recycled right after onAttributes, so implementations must not keep it.
					TypedArray styledAttributes = context.obtainStyledAttributes(tAttributeSet, rootNameValue);
					onAttributes(styledAttributes, tXmlResourceParser.getName());//根据属性的key获取属性值
					styledAttributes.recycle();

				}
				
			} catch (Exception e) {
				// Any failure, including a missing resource or a debug-mode throw in
				// resolveRootKey, falls through to return a possibly partly filled result.
				if (Logger7.debugEnabled) {
					e.printStackTrace();
				}
			}
			
			
			return result;
		}
		
	}

	/**
	 * Returns null when there is no application context, when context is null, or when parsing
	 * rejects the root.
	 */
	public static ImageTaskRecord loadThemeAttrs(Context context, final HashMap<String, Object> properties) {
		
		Context appContext = BaseApplication.getAppContext();

		ImageTaskRecord result = null;
		
 	
		if (appContext == null) { 
			AppLog2.warnDefault(StringDecoder.decode(""));
		} else {
			
			if (context != null) {
				final String packageName = context.getPackageName();
				
				
				result = new  XmlVisitor<ImageTaskRecord>() {
		
					@Override
					public boolean onStartTag(String tag) {
						
						if (!StringDecoder.decode("").equals(tag)) {
							return false;
						}
						
						// Each accepted root replaces result with a new record stamped with the
						// caller's package name.
						result = new ImageTaskRecord();
						result.setPackageName(packageName);
						return true;
						
						
					}
				
					@Override
					public void onAttributes(TypedArray typedArray, String key) {
	
						// Child tags are dispatched by name; tags matching neither name are
						// ignored.
						if (StringDecoder.decode("").equals(key)) {
							readStringAttrs(properties, typedArray, result);
						} else if (StringDecoder.decode("").equals(key)) {
							readResourceIdAttrs(properties, typedArray, result);
						}
						
					
					}
				}.parse(context, packageName, resTypeKey, properties);
			}
		
		}
		
		

		
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
		return result;

	}
	

	
	
	
	/**
	 * Reads three string attributes at indexes looked up in properties; the texts are written only
	 * when the primary one is non-empty, so such an element leaves earlier values in place.
	 */
	private static void readStringAttrs(HashMap<String, Object> properties, TypedArray typedArray, ImageTaskRecord record) {
		
		
		
		// String.valueOf(System.currentTimeMillis()) is never empty, so this branch always runs.
		if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
		
			
			int secondaryIndex = getIntValue(properties, StringDecoder.decode(""));
			int primaryIndex = getIntValue(properties, StringDecoder.decode(""));
			int extraIndex = getIntValue(properties, StringDecoder.decode(""));
			
			String primaryText = typedArray.getString(primaryIndex);
			
			
			if (!TextUtils.isEmpty(primaryText)) {
				String secondaryText = typedArray.getString(secondaryIndex);
				String extraText = typedArray.getString(extraIndex);
				record.setSecondaryText(secondaryText);
				record.setPrimaryText(primaryText);
				record.setExtraText(extraText);

			}
		
		}
		

		Context appContext = BaseApplication.getAppContext();

		if (appContext == null) { 
			AppLog2.warnDefault(StringDecoder.decode(""));
		}
		
		
		
	}
	
	/**
	 * Appends one image resource id per matching tag, duplicates included; getResourceId falls
	 * back to 0 when the attribute is absent, so 0 is appended in that case.
	 */
	private static void readResourceIdAttrs(HashMap<String, Object> properties, TypedArray typedArray, ImageTaskRecord record) {
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
		
		int idIndex = getIntValue(properties, StringDecoder.decode(""));
		int i = 0;
		int iconId = typedArray.getResourceId(idIndex, 0);
	
		
		record.getImageResIds().add(Integer.valueOf(iconId));
		
		try {
			ArrayList<String> entries = new ArrayList<>(10);
			entries.add(StringDecoder.decode(""));
			entries.add(StringDecoder.decode(""));
			entries.add(StringDecoder.decode(""));
			int size = entries.size();
			if (size == 0) {
				return;
			}
			for (; i < size; i++) {
				AppLog2.decode(new StringBuffer().append("").append(entries.get(i)).toString());
			}
			return;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
	}
	
	static {

		// These keys are set once at class load, before any static method can compare against
		// them, for example nameAttrKey in resolveRootKey.
		nameAttrKey = StringDecoder.decode("");
		defaultValue = StringDecoder.decode("");
		valueAttrKey = StringDecoder.decode("");
		idAttrKey = StringDecoder.decode("");
		typeAttrKey = StringDecoder.decode("");
		titleAttrKey = StringDecoder.decode("");
		iconAttrKey  = StringDecoder.decode("");
		labelAttrKey = StringDecoder.decode("");
		urlAttrKey = StringDecoder.decode("");
	
	}
	
	/**
	 * Returns the Integer stored under key, or -1 when the map is null, the key is missing or the
	 * value is not an Integer; for example a value of 5 gives 5, a Long 5 gives -1.
	 */
	public static int getIntValue(HashMap<String, Object> aProperties, String key) {
		int value = 0;
		boolean logged;
		
		try {
			ArrayList<String> entries = new ArrayList<>(7);
			entries.add(StringDecoder.decode(""));
			entries.add(StringDecoder.decode(""));
			entries.add(StringDecoder.decode(""));
			int size = entries.size();
			// entries always holds three items here, so logged is true unless adding or logging
			// throws.
			logged = size != 0;
			for (int i = 0; i < size; i++) {
				AppLog2.decode(new StringBuffer().append("").append(entries.get(i)).toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			logged = false;
		}
		
		//-1 when the key has no Integer value
		if (logged) {
			value = -1;
			if (aProperties != null) {
				Object tValue = aProperties.get(key);
				if (tValue instanceof Integer) {
					value = (Integer) tValue;
				}
			}
		}
		
		try {
			ArrayList<String> entries = new ArrayList<>(2);
			entries.add(StringDecoder.decode(""));
			entries.add(StringDecoder.decode(""));
			entries.add(StringDecoder.decode(""));
			int size = entries.size();
			if (size == 0) {
				// With three entries added this early return never happens, so the lookup value
				// from above is what comes back.
				return 0;
			}
			for (int i = 0; i < size; i++) {
				AppLog2.decode(new StringBuffer().append("").append(entries.get(i)).toString());
			}
			return value;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	

}
