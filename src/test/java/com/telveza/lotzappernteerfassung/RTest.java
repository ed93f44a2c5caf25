/*
 * Robolectric tests that load the app's manifest and resources and check them through the
 * generated R ids: the package, label, theme and icon, that each id maps back to its own name, a
 * few stored values, the splash theme's attributes, and that drawables and a raw file open. Each
 * test uses the Application and Resources taken from the runtime environment.
 */
package com.telveza.lotzappernteerfassung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
  private static final String PACKAGE = "com.telveza.lotzappernteerfassung";

  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void installsTheAppFromItsManifest() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals(PACKAGE, app.getPackageName());
    assertEquals("Ernteerfassung", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.style.AppTheme, info.theme);
    assertEquals(R.mipmap.ic_launcher, info.icon);
  }

  @Test
  public void everyIdNamesItsOwnResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // getResourceName gives "package:type/entry", so
        // "com.telveza.lotzappernteerfassung:style/Theme.App.SplashScreen" becomes
        // "style/Theme_App_SplashScreen", matching the R class and field names.
        String name = res.getResourceName(field.getInt(null));
        assertEquals(type.getSimpleName() + "/" + field.getName(),
            name.replace(PACKAGE + ":", "").replace('.', '_'));
      }
    }
  }

  @Test
  public void readsValuesByTheirIds() {
    assertEquals("Ernteerfassung", res.getString(R.string.app_name));
    // The colour is ARGB with full alpha; the null theme means no theme is applied when the colour
    // is looked up.
    assertEquals(0xff023c69, res.getColor(R.color.colorPrimary, null));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void splashThemeInheritsAppTheme() {
    Resources.Theme theme = new ContextThemeWrapper(app, R.style.Theme_App_SplashScreen).getTheme();
    TypedValue value = new TypedValue();
    // With resolveRefs true, resourceId holds the colour resource that the attribute finally
    // points to; the same TypedValue is overwritten by the next lookup.
    assertTrue(theme.resolveAttribute(android.R.attr.windowSplashScreenBackground, value, true));
    assertEquals(R.color.splashscreen_background, value.resourceId);
    assertTrue(theme.resolveAttribute(android.R.attr.colorPrimary, value, true));
    assertEquals(R.color.colorPrimary, value.resourceId);
  }

  @Test
  public void loadsDrawablesAndOpensRawFiles() throws Exception {
    assertNotNull(res.getDrawable(R.drawable.splashscreen_logo, null));
    assertNotNull(res.getDrawable(R.mipmap.ic_launcher, null));
    try (InputStream in = res.openRawResource(R.raw.keep)) {
      // read() returns -1 only at end of stream, so this passes only if the raw file has at least
      // one byte.
      assertTrue(in.read() >= 0);
    }
  }
}
