#!/usr/bin/env python3
"""Build step run by pom.xml before compiling (phase generate-sources).

- puts the classes of every AAR that Maven unpacked (copied by Maven to target/aar/main-files, test-files) on the class
  path: classes.jar and libs/*.jar go into target/classes or target/test-classes;
- makes R for the app and for every library package that has resources, and the resource package,
  with Debian's aapt (v1), and BuildConfig;
- mirrors src/main/java and stubs/ into target/app-src, leaving out the files listed in tools/left-out.txt;
- writes com/android/tools/test_config.properties, which Robolectric reads to find the app.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), ".."))
T = os.path.join(ROOT, "target")
PACKAGE = "org.quadenor.stanza"
MIN_SDK, TARGET_SDK = "26", "34"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unzip_classes(jar, dest, services):
    with zipfile.ZipFile(jar) as z:
        for info in z.infolist():
            name = info.filename
            if info.is_dir() or re.match(r"META-INF/.*\.(SF|RSA|DSA|EC)$", name) or name == "META-INF/MANIFEST.MF":
                continue
            if name.startswith("META-INF/services/"):
                services.setdefault(name, []).append(z.read(name).decode())
                continue
            out = os.path.join(dest, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(z.read(name))


def unpack_aars(kind):
    files, base = os.path.join(T, "aar", kind + "-files"), os.path.join(T, "aar", kind)
    for aar in sorted(os.listdir(files)) if os.path.isdir(files) else []:
        d = os.path.join(base, aar[:-4])
        if aar.endswith(".aar") and not os.path.isdir(d):
            zipfile.ZipFile(os.path.join(files, aar)).extractall(d)


def extract_aars(kind, dest):
    unpack_aars(kind)
    base = os.path.join(T, "aar", kind)
    stamp = os.path.join(dest, f".aars-{kind}")
    aars = sorted(os.listdir(base)) if os.path.isdir(base) else []
    if os.path.exists(stamp) and open(stamp).read() == "\n".join(aars):
        return aars
    services = {}
    for aar in aars:
        d = os.path.join(base, aar)
        libs = os.path.join(d, "libs")
        jars = [os.path.join(d, "classes.jar")] + (
            [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")] if os.path.isdir(libs) else [])
        for jar in jars:
            if os.path.exists(jar):
                unzip_classes(jar, dest, services)
    for name, parts in services.items():
        out = os.path.join(dest, name)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, "w") as f:
            f.write("\n".join(p.strip() for p in parts) + "\n")
    with open(stamp, "w") as f:
        f.write("\n".join(aars))
    return aars


def library_res():
    """Copies each AAR's res/ into target/aar-res with the fixes aapt v1 needs; returns (package, dir)."""
    out = []
    base = os.path.join(T, "aar", "main")
    for aar in sorted(os.listdir(base)):
        res = os.path.join(base, aar, "res")
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        manifest = open(os.path.join(base, aar, "AndroidManifest.xml")).read()
        pkg = re.search(r'package="([^"]+)"', manifest).group(1)
        dest = os.path.join(T, "aar-res", aar)
        if not os.path.isdir(dest):
            shutil.copytree(res, dest)
            for folder, _, files in os.walk(dest):
                for name in files:
                    if name.endswith(".xml"):
                        p = os.path.join(folder, name)
                        s = open(p, encoding="utf-8").read()
                        s2 = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
                        s2 = re.sub(r'\s*android:lStar="[^"]*"', "", s2)
                        s2 = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", s2)
                        if s2 != s:
                            open(p, "w", encoding="utf-8").write(s2)
        out.append((pkg, dest))
    return out


def aapt(libs):
    rdir = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    packages = sorted({p for p, _ in libs if p != PACKAGE})
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-F", os.path.join(T, "resources.ap_"), "-J", rdir, "--custom-package", PACKAGE,
           "--min-sdk-version", MIN_SDK, "--target-sdk-version", TARGET_SDK,
           "--extra-packages", ":".join(packages)]
    if os.path.isdir(os.path.join(ROOT, "src/main/res")):
        cmd += ["-S", os.path.join(ROOT, "src/main/res")]
    for _, d in libs:
        cmd += ["-S", d]
    if os.path.isdir(os.path.join(ROOT, "src/main/assets")):
        cmd += ["-A", os.path.join(ROOT, "src/main/assets")]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.exit("aapt failed:\n" + r.stderr[-5000:])
    # androidx.core reads R.styleable.X_android_lStar (API 31), which Debian's framework-res lacks.
    for folder, _, files in os.walk(rdir):
        for name in files:
            p = os.path.join(folder, name)
            s = open(p).read()
            extra = "".join(f"        public static final int {m}_android_lStar = {v};\n"
                            for m, v in re.findall(r"public static final int (\w+)_lStar = (\d+);", s)
                            if f"{m}_android_lStar" not in s)
            if extra:
                s = re.sub(r"(public static final class styleable \{\n)", lambda m: m.group(1) + extra, s)
                open(p, "w").write(s)
    bc = os.path.join(rdir, *PACKAGE.split("."), "BuildConfig.java")
    with open(bc, "w") as f:
        f.write(f"package {PACKAGE};\n\npublic final class BuildConfig {{\n"
                "    public static final boolean DEBUG = true;\n"
                f'    public static final String APPLICATION_ID = "{PACKAGE}";\n'
                '    public static final String BUILD_TYPE = "debug";\n'
                "    public static final int VERSION_CODE = 1;\n"
                '    public static final String VERSION_NAME = "1.0";\n}\n')


def mirror_sources():
    left_out = set()
    for line in open(os.path.join(ROOT, "tools/left-out.txt")):
        line = line.split("#")[0].strip()
        if line:
            left_out.add(line)
    dest = os.path.join(T, "app-src")
    shutil.rmtree(dest, ignore_errors=True)
    for top in ("src/main/java", "stubs"):
        base = os.path.join(ROOT, top)
        for folder, _, files in os.walk(base):
            for name in files:
                rel = os.path.relpath(os.path.join(folder, name), ROOT)
                if rel in left_out or not name.endswith((".kt", ".java")):
                    continue
                out = os.path.join(dest, os.path.relpath(os.path.join(folder, name), base))
                os.makedirs(os.path.dirname(out), exist_ok=True)
                shutil.copy2(os.path.join(folder, name), out)


def test_config():
    d = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n"
                f"android_resource_apk={T}/resources.ap_\n"
                f"android_custom_package={PACKAGE}\n")


def main():
    os.makedirs(os.path.join(T, "classes"), exist_ok=True)
    os.makedirs(os.path.join(T, "test-classes"), exist_ok=True)
    extract_aars("main", os.path.join(T, "classes"))
    extract_aars("test", os.path.join(T, "test-classes"))
    aapt(library_res())
    mirror_sources()
    test_config()


if __name__ == "__main__":
    main()
