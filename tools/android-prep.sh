#!/bin/bash
# The Android build steps Maven has no plugin for: unpack the AARs that target/aars.txt lists
# (written by maven-dependency-plugin), put their classes on the class path (target/classes),
# make R with aapt over the app's, the stand-ins' and every AAR's resources, and write the
# test_config.properties that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
BASE=$(pwd)
T=$BASE/target
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $FW ]; then
    echo "android-prep: aapt and $FW are needed: apt-get install -y aapt android-framework-res" >&2
    exit 1
fi
mkdir -p $T/aar $T/classes $T/gen $T/generated-sources/r
STAMP=$T/aar/.stamp
RES_ARGS=()
PKGS=(com.welravia.z.cityselect com.welravia.z.talklibrary)
n=0
while read -r aar; do
    [ -z "$aar" ] && continue
    n=$((n + 1))
    d=$T/aar/$n
    if [ ! -f $d/.done ] || [ "$aar" != "$(cat $d/.done)" ]; then
        rm -rf $d && mkdir -p $d
        unzip -qo "$aar" -d $d
        for j in $d/classes.jar $d/libs/*.jar; do
            # Exit 11: the jar has no META-INF to leave out.
            [ -f "$j" ] && { unzip -qo "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
        done
        echo "$aar" > $d/.done
        rm -f $STAMP
    fi
    [ -d $d/res ] && RES_ARGS+=(-S $d/res)
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
    [ -n "$p" ] && PKGS+=($p)
done < <(tr ':' '\n' < $T/aars.txt | sed 's/^\s*//' )

INPUTS="src/main/res src/main/AndroidManifest.xml src/main/assets stubs/res $T/aars.txt"
if [ -f $STAMP ] && [ -z "$(find $INPUTS -newer $STAMP 2>/dev/null | head -1)" ]; then
    exit 0
fi
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx com.welravia.z.sunshinemanage | paste -sd:)
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
STUBRES=()
[ -d stubs/res ] && STUBRES=(-S stubs/res)
rm -rf $T/gen && mkdir -p $T/gen
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${STUBRES[@]}" \
    "${RES_ARGS[@]}" "${ASSETS[@]}" -I $FW --extra-packages "$EXTRA" -J $T/gen -F $T/resources.ap_
# Copy only what changed, so javac does not recompile everything on each build.
(cd $T/gen && find . -name R.java) | while read -r f; do
    mkdir -p "$(dirname $T/generated-sources/r/$f)"
    cmp -s $T/gen/$f $T/generated-sources/r/$f || cp $T/gen/$f $T/generated-sources/r/$f
done
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.welravia.z.sunshinemanage
PROPS
touch $STAMP
