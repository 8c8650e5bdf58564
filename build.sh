#!/bin/sh -e
npm i --no-save @capacitor/android@3.9.0
java -jar /usr/share/java/ivy.jar -ivy ivy.xml -retrieve 'target/lib/[artifact]-[revision].[ext]'
C=$PWD/node_modules/@capacitor/android/capacitor/src/main
M=$PWD/src/main
cd target
for a in lib/*.aar; do unzip -qo $a -d ${a%.aar}; done
sed -i 's/<id name=/<item type="id" name=/' lib/*/res/values/values.xml
P=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' lib/*/AndroidManifest.xml | paste -sd:)
rm -rf gen classes && mkdir -p gen classes/com/android/tools
aapt package -f -m --auto-add-overlay -M $M/AndroidManifest.xml -A $M/assets -A $C/assets \
  -S $M/res -S $C/res $(for r in lib/*/res; do echo -S $r; done) -I lib/android-all-*.jar \
  -F app.ap_ -J gen --custom-package com.getcapacitor.android --extra-packages $P
CP=$(ls lib/*.jar lib/*/classes.jar | paste -sd:)
javac -d classes -cp $CP $(find ../src $C/java gen -name '*.java')
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' $PWD/app.ap_ $M/AndroidManifest.xml \
  > classes/com/android/tools/test_config.properties
java -cp classes:$CP org.junit.runner.JUnitCore com.raltarix.tv.MainActivityTest
