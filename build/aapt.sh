# Unpacks the aars, makes R (app and libraries) and the resource apk with aapt, and tells Robolectric where they are.
set -e
t=${1:-target}; cd "$(dirname "$0")/.."
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
for f in $t/aars/*.aar; do [ -d ${f%.aar} ] || { mkdir -p ${f%.aar} && unzip -qo $f -d ${f%.aar}; }; done
# aapt 1 reads <id name=".."/> only as <item type="id" name=".."/>
find $t/aars -path "*/res/values*/*.xml" -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
for a in $t/aars/*/; do [ -f $a/classes.jar ] && (cd $t/classes && unzip -qqo $a/classes.jar -x 'META-INF/*' 2>/dev/null || true); done
for f in $t/test-aars/*.aar; do [ -f $f ] && [ ! -f $t/aars/${f##*/} ] && unzip -qo -d $t/test-classes $f classes.jar && (cd $t/test-classes && unzip -qo classes.jar -x 'META-INF/*' && rm classes.jar); done
pk=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $t/aars/*/AndroidManifest.xml | sort -u | paste -sd:)
s=""; for d in $t/aars/*/res; do [ -d $d ] && s="$s -S $d"; done
a=""; [ -d src/main/assets ] && a="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $s $a \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pk" \
  -J $t/generated-sources/r -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" "com.calvetec.charging.cartoon.theme.animation" \
  > $t/test-classes/com/android/tools/test_config.properties
