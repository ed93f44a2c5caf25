#!/bin/sh
# Packages the manifest and src/main/res with aapt into target/app.apk, each
# resource at the id that R.java gives it (written to target/ids as public.xml).
# $1: the android-all jar to link against; $2: the androidx.test:monitor AAR,
# whose classes.jar the tests need on their class path.
set -e
mkdir -p target/ids/values
awk 'BEGIN { print "<resources>" } END { print "</resources>" }
  / class / { t = $5 }
  / = 0x/ { n = $4; if (t == "style") gsub("_", ".", n); sub(";", "", $6)
    print "  <public type=\"" t "\" name=\"" n "\" id=\"" $6 "\"/>" }' \
  src/main/java/com/telveza/lotzappernteerfassung/R.java > target/ids/values/public.xml
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml \
  -S target/ids -S src/main/res -I "$1" -F target/app.apk
cd target && jar xf "$2" classes.jar
