#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Unpacks every AAR that maven-dependency-plugin copied to target/aars: its classes.jar and
   libs/*.jar go into target/classes (javac, kotlinc and surefire all see them), its res/ and
   manifest into target/aar/NAME.
2. Rewrites what Debian's aapt (v1, API 29) can't read in the AARs' resources.
3. Runs aapt: R.java for com.zenrotor and every library package into target/generated-sources/r,
   the packaged resources into target/resources.ap_; and a second time with the Wear app's manifest
   (src/wear/AndroidManifest.xml, same resources, no R) into target/resources-wear.ap_, and a third
   time with the com.galtelio app's (src/galtelio/AndroidManifest.xml) into
   target/resources-galtelio.ap_.
4. Copies the sources that are in the build (all of src/main/java but the paths listed in
   scripts/excluded-sources/*.txt, and the stand-ins in stubs/*/)
   to target/selected-src, which kotlinc and javac compile.
5. Writes com/android/tools/test_config.properties so that Robolectric finds the manifest and the
   resources: one for the phone app in target/robolectric-phone, one for the Wear app in
   target/robolectric-wear, one for the com.galtelio app in target/robolectric-galtelio (surefire
   puts one of them on each test run's class path).
"""
import os, re, shutil, subprocess, sys, zipfile, glob

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
AARS = os.path.join(TARGET, "aars")
AAR_OUT = os.path.join(TARGET, "aar")
CLASSES = os.path.join(TARGET, "classes")
R_SRC = os.path.join(TARGET, "generated-sources", "r")
SELECTED = os.path.join(TARGET, "selected-src")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.zenrotor"
WEAR_MANIFEST = os.path.join(ROOT, "src", "wear", "AndroidManifest.xml")
GALTELIO_MANIFEST = os.path.join(ROOT, "src", "galtelio", "AndroidManifest.xml")
# The tree's androidx/core/R.java holds only some of the fields that core 1.16 reads, so aapt writes
# androidx.core.R too; src/main/res/values/public.xml keeps the given file's numbers.
GIVEN_R_PACKAGES = set()
# Framework attributes newer than aapt's API 29 that AAR styleables name: aapt drops them, and
# patch_styleables() puts them back into the written R classes with their SDK 35 ids.
NEWER_FRAMEWORK_ATTRS = {"android:lStar": 0x01010547}
LATER_ATTRS_FILE = os.path.join(AAR_OUT, "later-framework-attrs.txt")
# Packages whose R the code names although no linked library declares them.
EXTRA_R_PACKAGES = ["com.facebook", "com.fenmelio.appconsent.ui"]


def unpack_aars():
    stamp = os.path.join(AAR_OUT, ".stamp")
    # The stamp names the AARs and the version of the rewrites below.
    names = ["rewrites 2"] + (sorted(os.listdir(AARS)) if os.path.isdir(AARS) else [])
    if os.path.exists(stamp) and open(stamp).read() == "\n".join(names):
        return
    shutil.rmtree(AAR_OUT, ignore_errors=True)
    os.makedirs(CLASSES, exist_ok=True)
    for name in names[1:]:
        out = os.path.join(AAR_OUT, name[:-4])
        with zipfile.ZipFile(os.path.join(AARS, name)) as aar:
            for entry in aar.namelist():
                if entry.startswith("res/") or entry == "AndroidManifest.xml" or entry.startswith("assets/"):
                    aar.extract(entry, out)
                elif entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    with aar.open(entry) as jar_data:
                        jar_path = os.path.join(out, os.path.basename(entry))
                        os.makedirs(out, exist_ok=True)
                        with open(jar_path, "wb") as f:
                            shutil.copyfileobj(jar_data, f)
                    unpack_jar(jar_path)
        rewrite_res(os.path.join(out, "res"))
    with open(stamp, "w") as f:
        f.write("\n".join(names))


def unpack_jar(jar_path):
    with zipfile.ZipFile(jar_path) as jar:
        for entry in jar.namelist():
            if entry.endswith("/"):
                continue
            if entry.startswith("META-INF/") and not entry.endswith(".kotlin_module"):
                continue
            jar.extract(entry, CLASSES)


def rewrite_res(res):
    if not os.path.isdir(res):
        return
    for folder in os.listdir(res):
        m = re.search(r"-v(\d+)", folder)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(res, folder))
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = "\n".join(l for l in text.split("\n") if "android:lStar" not in l)
        new = re.sub(r"<id name=", '<item type="id" name=', new)
        new = re.sub(r'<item type="id" name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', new)
        if "/layout" in path:
            new = new.replace('"@id/', '"@+id/')
        if "/values" in path:
            record_later_attrs(text)
            new = fix_styleables(new)
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def record_later_attrs(text):
    for m in re.finditer(r'<declare-styleable name="([^"]+)"[^>]*>(.*?)</declare-styleable>', text, flags=re.S):
        for attr in NEWER_FRAMEWORK_ATTRS:
            if 'name="%s"' % attr in m.group(2):
                with open(LATER_ATTRS_FILE, "a") as f:
                    f.write("%s %s\n" % (m.group(1).replace(".", "_"), attr))


def patch_styleables():
    """Adds the attributes that aapt dropped (NEWER_FRAMEWORK_ATTRS) to the styleables of every
    written R class: the id goes into the array in id order, and the indices after it move on."""
    if not os.path.exists(LATER_ATTRS_FILE):
        return
    wanted = set(tuple(l.split()) for l in open(LATER_ATTRS_FILE) if l.strip())
    for dirpath, _, files in os.walk(R_SRC):
        if "R.java" not in files:
            continue
        path = os.path.join(dirpath, "R.java")
        text = open(path, encoding="utf-8").read()
        for styleable, attr in sorted(wanted):
            m = re.search(r"(public static final int\[\] %s = \{)([^}]*)(\};)" % styleable, text)
            if not m:
                continue
            ids = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", m.group(2))]
            new_id = NEWER_FRAMEWORK_ATTRS[attr]
            at = len([i for i in ids if i < new_id])
            ids.insert(at, new_id)
            text = text[:m.start(2)] + "\n            " + ", ".join("0x%08x" % i for i in ids) + "\n        " + text[m.end(2):]
            def shift(f):
                index = int(f.group(2))
                return f.group(1) + str(index + 1 if index >= at else index) + ";"
            text = re.sub(r"(public static final int %s_\w+ = ?)(\d+);" % styleable, shift, text)
            field = "%s_%s" % (styleable, attr.replace(":", "_"))
            text = text.replace(m.group(1), "public static final int %s = %d;\n        %s" % (field, at, m.group(1)), 1)
        with open(path, "w", encoding="utf-8") as f:
            f.write(text)


def fix_styleables(text):
    def one(m):
        body = m.group(2)
        body = re.sub(r'<attr ([^>]*)name="(android:[^"]+)"([^>]*?)/>', lambda a: '<attr name="%s"/>' % a.group(2), body)
        seen, lines = set(), []
        for line in body.split("\n"):
            a = re.search(r'<attr[^>]*name="([^"]+)"\s*/>', line)
            if a:
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
            lines.append(line)
        return m.group(1) + "\n".join(lines) + m.group(3)
    return re.sub(r"(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", one, text, flags=re.S)


def run_aapt():
    inputs = [os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), WEAR_MANIFEST, GALTELIO_MANIFEST, os.path.join(AAR_OUT, ".stamp"), __file__]
    for base in ("res", "assets"):
        for dirpath, _, files in os.walk(os.path.join(ROOT, "src", "main", base)):
            inputs += [os.path.join(dirpath, f) for f in files]
    key = "\n".join("%s %s" % (p, os.path.getmtime(p)) for p in sorted(inputs))
    stamp = os.path.join(TARGET, "aapt.stamp")
    if os.path.exists(stamp) and os.path.exists(R_SRC) and open(stamp).read() == key:
        return
    libs = [d for d in sorted(glob.glob(os.path.join(AAR_OUT, "*"))) if os.path.isdir(os.path.join(d, "res"))]
    packages = []
    for d in sorted(glob.glob(os.path.join(AAR_OUT, "*"))):
        manifest = os.path.join(d, "AndroidManifest.xml")
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
            if m and m.group(1) not in GIVEN_R_PACKAGES and m.group(1) not in packages:
                packages.append(m.group(1))
    packages += [p for p in EXTRA_R_PACKAGES if p not in packages]
    shutil.rmtree(R_SRC, ignore_errors=True)
    os.makedirs(R_SRC)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "-J", R_SRC, "-F", os.path.join(TARGET, "resources.ap_"),
           "-S", os.path.join(ROOT, "src", "main", "res")]
    for d in libs:
        cmd += ["-S", os.path.join(d, "res")]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["--extra-packages", ":".join(packages)]
    subprocess.run(cmd, check=True)
    patch_styleables()
    # The Wear app and the com.galtelio app: same resources, their own manifests; R comes from the
    # run above.
    for manifest, apk in ((WEAR_MANIFEST, "resources-wear.ap_"), (GALTELIO_MANIFEST, "resources-galtelio.ap_")):
        other = [c for c in cmd if c != "-m"]
        other[other.index("-M") + 1] = manifest
        del other[other.index("-J"):other.index("-J") + 2]
        other[other.index("-F") + 1] = os.path.join(TARGET, apk)
        del other[other.index("--extra-packages"):]
        subprocess.run(other, check=True)
    with open(stamp, "w") as f:
        f.write(key)


def select_sources():
    excluded = []
    for listing in sorted(glob.glob(os.path.join(ROOT, "scripts", "excluded-sources", "*.txt"))):
        for line in open(listing, encoding="utf-8"):
            line = line.split("#", 1)[0].strip()
            if line:
                excluded.append(line)
    src = os.path.join(ROOT, "src", "main", "java")
    shutil.rmtree(SELECTED, ignore_errors=True)
    for dirpath, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(dirpath, name), src)
            if any(rel == e or rel.startswith(e.rstrip("/") + "/") for e in excluded):
                continue
            dest = os.path.join(SELECTED, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(os.path.join(dirpath, name), dest)
    # Each folder directly under stubs/ is a source root (see stubs/README.md).
    for stubs in sorted(glob.glob(os.path.join(ROOT, "stubs", "*", ""))):
        for dirpath, _, files in os.walk(stubs):
            for name in files:
                if name.endswith((".java", ".kt")):
                    rel = os.path.relpath(os.path.join(dirpath, name), stubs)
                    dest = os.path.join(SELECTED, rel)
                    os.makedirs(os.path.dirname(dest), exist_ok=True)
                    shutil.copy2(os.path.join(dirpath, name), dest)


def write_test_config():
    # Written here by earlier builds; it would stand before either app's copy on the class path.
    stale = os.path.join(TARGET, "test-classes", "com", "android", "tools", "test_config.properties")
    if os.path.exists(stale):
        os.remove(stale)
    for name, manifest, apk in (("phone", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), "resources.ap_"),
                                ("wear", WEAR_MANIFEST, "resources-wear.ap_"),
                                ("galtelio", GALTELIO_MANIFEST, "resources-galtelio.ap_")):
        write_one_test_config(os.path.join(TARGET, "robolectric-" + name), manifest, apk)


def write_one_test_config(root, manifest, apk):
    out = os.path.join(root, "com", "android", "tools")
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, apk))
        f.write("android_merged_assets=%s\n" % os.path.join(ROOT, "src", "main", "assets"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    unpack_aars()
    run_aapt()
    select_sources()
    write_test_config()
