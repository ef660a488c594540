#!/usr/bin/env python3
"""Build step run by Maven before compiling (see pom.xml):
  1. unpacks each AAR copied to target/aars (main) and target/aars-test (tests), puts the classes of its
     classes.jar and libs/*.jar into target/classes (target/test-classes for tests), and rewrites its res/
     with sanitize-res.py for Debian's aapt;
  2. links src/main/res and every AAR's res with aapt into R.java (app and library packages) and the
     resource APK that Robolectric loads;
  3. writes com/android/tools/test_config.properties so Robolectric finds manifest, APK and package.
usage: prepare-android.py <project basedir>
"""
import glob, os, re, subprocess, sys, zipfile

base = sys.argv[1]
target = os.path.join(base, 'target')
framework = '/usr/share/android-framework-res/framework-res.apk'
package = 'com.taltezo.currencyconverter'


def unpack(aar_dir, classes_dir):
    packages, res_dirs = [], []
    for aar in sorted(glob.glob(os.path.join(target, aar_dir, '*.aar'))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(target, 'aar', name)
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
                if os.path.isfile(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(classes_dir)
            if os.path.isdir(os.path.join(out, 'res')) and os.listdir(os.path.join(out, 'res')):
                subprocess.check_call([sys.executable, os.path.join(base, 'tools', 'sanitize-res.py'),
                                       os.path.join(out, 'res'), os.path.join(out, 'res-aapt')])
        if os.path.isdir(os.path.join(out, 'res-aapt')):
            res_dirs.append(os.path.join(out, 'res-aapt'))
            manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    return packages, res_dirs


packages, res_dirs = unpack('aars', os.path.join(target, 'classes'))
unpack('aars-test', os.path.join(target, 'test-classes'))

r_dir = os.path.join(target, 'generated-sources', 'r')
os.makedirs(r_dir, exist_ok=True)
apk = os.path.join(target, 'resources.ap_')
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
assets = os.path.join(base, 'src', 'main', 'assets')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', framework,
       '-J', r_dir, '-F', apk, '-S', os.path.join(base, 'src', 'main', 'res')]
for d in res_dirs:
    cmd += ['-S', d]
extra = sorted(set(p for p in packages if p != package))
if extra:
    cmd += ['--extra-packages', ':'.join(extra)]
if os.path.isdir(assets):
    cmd += ['-A', assets]
subprocess.check_call(cmd)

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n'
            'android_custom_package=%s\n' % (manifest, apk, assets, package))
