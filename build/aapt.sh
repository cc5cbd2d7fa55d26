#!/bin/bash
# Build step (Maven's generate-sources): Maven cannot put an AAR on a class path, so this unpacks the AARs
# that maven-dependency-plugin copied to target/aars, puts their classes into target/classes, links the
# app's res with every AAR's res through Debian's aapt (writing the R class of the app and of each library
# package), and points Robolectric at the resulting resource apk and manifest.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
O=${AAPT_OUT:-$T}   # where the R sources, the resource apk and the test config go
A=$T/aar
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$A" "$T/classes" "$O/generated-sources/aapt" "$O/test-classes/com/android/tools"

for f in "$T"/aars/*.aar; do
  d=$A/$(basename "$f" .aar)
  if [ ! -f "$d/.done" ] || [ "$f" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qo "$j" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
    done
    touch "$d/.done"
  fi
done

# The support library's res clashes with AndroidX's in aapt v1: its R classes are generated from the
# AndroidX names, and this overlay adds the few support symbols that AndroidX lacks.
X=$O/extras/res
rm -rf "$O/extras"; mkdir -p "$X/values" "$X/layout"
cp -r "$A"/com.android.support.support-media-compat-28.0.0/res/* "$X"/
cp "$A"/com.android.support.design-28.0.0/res/layout/design_text_input_password_icon.xml "$X/layout/"
cat > "$X/values/support_extras.xml" <<'XML'
<?xml version="1.0" encoding="utf-8"?>
<resources>
    <color name="abc_input_method_navigation_guard">@android:color/black</color>
    <item type="id" name="save_image_matrix"/>
    <item type="id" name="save_scale_type"/>
    <dimen name="mtrl_textinput_box_bottom_offset">3dp</dimen>
</resources>
XML

# Packages whose R class is written: every AAR's manifest package.
PKGS=""
for d in "$A"/*/; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != com.solbeto.kefubao ] && PKGS="$PKGS:$p"
done

# Res dirs: the app first (in aapt v1 the first -S wins), its stand-ins, then libraries with dependents
# before their dependencies; the support library's res is left out (see above).
ORDER="com.aliyun.dpa.oss-android-sdk com.github.zcweng.switch-button
com.yanzhenjie.recyclerview.x io.github.scwang90.refresh-layout-kernel com.github.bumptech.glide.glide
androidx.databinding.databinding-adapters androidx.databinding.databinding-runtime androidx.constraintlayout.constraintlayout
com.google.android.material.material androidx.viewpager2.viewpager2 androidx.transition.transition
androidx.recyclerview.recyclerview androidx.coordinatorlayout.coordinatorlayout androidx.cardview.cardview
androidx.appcompat.appcompat androidx.appcompat.appcompat-resources androidx.fragment.fragment androidx.core.core
cn.bingoogolapple.bga-adapter cn.bingoogolapple.bga-photopicker"
RES=(-S src/main/res)
[ -d stubs/res ] && RES+=(-S stubs/res)
for o in $ORDER; do
  for d in "$A/$o"-*/; do
    d=${d%/}
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  done
done
for d in "$A"/*/; do
  d=${d%/}
  case "$(basename "$d")" in com.android.support.*) continue;; esac
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  case " ${RES[*]} " in *" $d/res "*) ;; *) RES+=(-S "$d/res");; esac
done
RES+=(-S "$X")
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)

rm -rf "$O/generated-sources/aapt"; mkdir -p "$O/generated-sources/aapt"
aapt package -f -m --auto-add-overlay --extra-packages "${PKGS#:}" \
  -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" -I "$FRAMEWORK" \
  -J "$O/generated-sources/aapt" -F "$O/res.ap_"

cat > "$O/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$O/res.ap_
android_custom_package=com.solbeto.kefubao
PROPS
