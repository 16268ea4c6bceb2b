#!/usr/bin/env bash
# Run by the build (generate-sources): puts the aar libraries' classes on the class path, makes R and
# the resource table with aapt, and tells Robolectric where the app's manifest, resources and assets are.
set -e
cd "$(dirname "$0")"
t=target
rm -rf $t/aars-unpacked
mkdir -p $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
res=()
packages=()
for aar in $t/aars/*.aar; do
	dir=$t/aars-unpacked/$(basename "$aar" .aar)
	mkdir -p "$dir"
	unzip -qo "$aar" -d "$dir"
	case $(basename "$aar") in
	androidx.test.*)
		unzip -qo "$dir/classes.jar" -d $t/test-classes
		continue ;;
	esac
	[ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $t/classes
	[ -d "$dir/res" ] && res+=(-S "$dir/res")
	packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
	-M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
	-I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.valmetec.dnschanger
PROPERTIES
