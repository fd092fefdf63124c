# Unpacks the AARs into target/classes and makes the R classes of the app, its modules and every AAR.
set -e
mkdir -p target/generated-sources/r target/classes
for a in target/aar/*.aar; do d=${a%.aar}; mkdir -p "$d"; unzip -qo "$a" -d "$d"; [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes; done
rm -rf target/classes/META-INF
P=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' target/aar/*/AndroidManifest.xml | sort -u | paste -sd: -)
P="$P:com.ixnevex.newsmodule:com.ixnevex.reslib:com.example.circleandburst"
S=""; for d in target/aar/*/res; do [ -d "$d" ] && S="$S -S $d"; done
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$P" -F target/resources.ap_
