#!/usr/bin/env bash
# Unpacks the libraries' AARs (classes onto the class path, res beside them), then runs Debian's
# aapt over the app's and the libraries' resources: R.java for the app and each library package
# whose classes read their own R, and the compiled resources that Robolectric loads.
# Called by Maven (pom.xml) with the build directory as its one argument.
set -euo pipefail
T=$1
cd "$(dirname "$0")/../.."
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/aar-res"

unpack() { # aar, class directory
  local name dir
  name=$(basename "$1" .aar)
  dir=$T/aar-res/$name
  [ -d "$dir" ] && return 0
  mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 reads neither of these forms as the libraries write them.
    find "$dir/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#="@id/#="@+id/#g' {} +
  fi
}
for aar in "$T"/aar/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/aar-test/*.aar; do unpack "$aar" "$T/test-classes"; done

res=()
for dir in "$T"/aar-res/*/res; do res+=(-S "$dir"); done
packages=androidx.appcompat:androidx.appcompat.resources:com.google.android.material:androidx.core
packages=$packages:androidx.cardview:androidx.constraintlayout.widget:androidx.coordinatorlayout
packages=$packages:androidx.drawerlayout:androidx.fragment:com.bumptech.glide:androidx.lifecycle.runtime
packages=$packages:androidx.lifecycle.viewmodel:androidx.recyclerview:androidx.savedstate
packages=$packages:com.facebook.shimmer:androidx.transition:androidx.viewpager2
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -A src/main/assets --extra-packages "$packages" -J "$T/generated-sources/r" -F "$T/resources.ap_"

# Robolectric finds the app's manifest and resources through this file on the test class path.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.welvanor.tabirkhab3
EOF
