#!/usr/bin/env python3
"""Build step for the Maven build: turns the AAR dependencies and src/main/res into what javac, kotlinc and
Robolectric need (Debian's aapt v1 stands in for the Android Gradle plugin).

  0. makes the framework table aapt links against (see FRAMEWORK);
  1. fetches the libraries in scripts/android-deps.txt (through a generated POM that takes none of their transitive
     dependencies) and unpacks them: each jar, and each AAR's classes.jar and libs/*.jar, go into target/classes
     (androidx.test's into target/test-classes); android.support names left in a library are renamed to androidx;
  2. copies each AAR's res, rewriting the aapt2-only forms aapt v1 can't read;
  3. runs `aapt package` over src/main/res and every library's res: R.java, R.txt and target/resources.ap_;
  4. writes com.danting888.R (a copy of the app's R) and one R per library package with its own symbols;
  5. writes com/android/tools/test_config.properties for Robolectric.
usage: android_prep.py <project dir>
"""
import os, re, shutil, struct, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(base, "target")
aars = os.path.join(target, "aars")
work = os.path.join(target, "aar")
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")
gen = os.path.join(target, "generated-sources", "r")
# aapt links against the API-33 framework table (Debian's API-29 framework-res.apk lacks android:attr/lStar, which
# androidx.core 1.9 declares; android-all 15's table is too new for aapt v1)
FRAMEWORK_JAR = os.path.join(target, "framework", "android-all.jar")
FRAMEWORK = os.path.join(target, "framework", "framework-33.apk")
FRAMEWORK_API = 33
APP_PACKAGE = "com.ixvolix"
COPY_PACKAGES = ["com.danting888"]

# android.support names still used inside some served AARs, and their androidx homes
SUPPORT = [
    ("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
    ("android/support/design/widget/", "com/google/android/material/appbar/"),
    ("android/support/annotation/", "androidx/annotation/"),
    ("android/support/v4/view/animation/", "androidx/interpolator/view/animation/"),
    ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
    ("android/support/v4/view/", "androidx/core/view/"),
    ("android/support/v4/widget/", "androidx/core/widget/"),
    ("android/support/v4/content/", "androidx/core/content/"),
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
]


def jetify(data):
    """Renames android.support classes in one class file's constant pool."""
    if b"android/support/" not in data:
        return data
    count = struct.unpack(">H", data[8:10])[0]
    out, i, n = [data[:10]], 10, 1
    while n < count:
        tag = data[i]
        if tag == 1:
            ln = struct.unpack(">H", data[i + 1:i + 3])[0]
            s = data[i + 3:i + 3 + ln].decode("utf-8", "surrogatepass")
            for old, new in SUPPORT:
                s = s.replace(old, new)
            b = s.encode("utf-8", "surrogatepass")
            out.append(bytes([1]) + struct.pack(">H", len(b)) + b)
            i += 3 + ln
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out.append(data[i:i + size])
            i += size
            if tag in (5, 6):
                n += 1
        n += 1
    out.append(data[i:])
    return b"".join(out)


def extract_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for e in z.infolist():
            name = e.filename
            if e.is_dir() or (name.startswith("META-INF/") and not name.endswith(".kotlin_module")):
                continue
            if name.endswith("module-info.class"):
                continue
            data = z.read(e)
            if name.endswith(".class"):
                data = jetify(data)
            path = os.path.join(dest, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(data)


def fix_values(text, declared_ids, used_ids, macros):
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id name=\"([^\"]+)\">\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<attr\b[^>]*name=\"android:[^>]*>",
                  lambda m: re.sub(r"\s+format=\"[^\"]*\"", "", m.group(0)), text)
    for m in re.finditer(r"<dimen name=\"([^\"]+)\">(-?[0-9.]+%p?)</dimen>", text):
        macros["@dimen/" + m.group(1)] = "@fraction/" + m.group(1)
    text = re.sub(r"<dimen name=\"([^\"]+)\">(-?[0-9.]+%p?)</dimen>",
                  r'<item name="\1" type="fraction">\2</item>', text)
    for m in re.finditer(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", text):
        macros["@macro/" + m.group(1)] = m.group(2).strip()
    text = re.sub(r"\s*<macro name=\"[^\"]+\">[^<]*</macro>", "", text)
    def dedupe(m):
        seen = set()
        def one(a):
            if a.group(1) in seen:
                return ""
            seen.add(a.group(1))
            return a.group(0)
        return re.sub(r"\s*<attr name=\"(android:[^\"]+)\"\s*/>", one, m.group(0))
    text = re.sub(r"<declare-styleable[^>]*>.*?</declare-styleable>", dedupe, text, flags=re.S)
    return text


def copy_res(src, dst, declared_ids, used_ids, macros):
    for root, _, files in os.walk(src):
        v = re.search(r"-v(\d+)", os.path.basename(root))
        if v and int(v.group(1)) > FRAMEWORK_API:
            continue  # needs a framework newer than the one aapt links against
        for fn in files:
            s = os.path.join(root, fn)
            d = os.path.join(dst, os.path.relpath(s, src))
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if fn.endswith(".xml"):
                text = open(s, encoding="utf-8").read()
                if os.path.basename(root).startswith("values"):
                    text = fix_values(text, declared_ids, used_ids, macros)
                used_ids.update(re.findall(r"@id/([A-Za-z0-9_.]+)", text))
                declared_ids.update(re.findall(r"@\+id/([A-Za-z0-9_.]+)", text))
                open(d, "w", encoding="utf-8").write(text)
            else:
                shutil.copyfile(s, d)


def inline_macros(dirs, macros):
    if not macros:
        return
    for dr in dirs:
        for root, _, files in os.walk(dr):
            for fn in files:
                if fn.endswith(".xml"):
                    p = os.path.join(root, fn)
                    text = open(p, encoding="utf-8").read()
                    new = re.sub(r"@(?:macro|dimen)/[A-Za-z0-9_]+\b", lambda m: macros.get(m.group(0), m.group(0)), text)
                    if new != text:
                        open(p, "w", encoding="utf-8").write(new)


def parse_rtxt(path):
    out = []
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            out.append(parts)
    return out


def write_r(package, symbols, final_values):
    """One R class; fields are static but not final, as a library's R is."""
    groups = {}
    for kind, typ, name, _ in symbols:
        key = (typ, name)
        if key in final_values:
            groups.setdefault(typ, []).append((kind, name, final_values[key][1]))
    lines = ["package %s;" % package, "", "public final class R {"]
    for typ in sorted(groups):
        lines.append("    public static final class %s {" % typ)
        for kind, name, value in groups[typ]:
            if kind == "int[]":
                lines.append("        public static int[] %s = %s;" % (name, value.strip()))
            else:
                lines.append("        public static int %s = %s;" % (name, value.strip()))
        lines.append("    }")
    lines.append("}")
    path = os.path.join(gen, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w", encoding="utf-8").write("\n".join(lines) + "\n")


def framework():
    with zipfile.ZipFile(FRAMEWORK_JAR) as src, zipfile.ZipFile(FRAMEWORK, "w", zipfile.ZIP_STORED) as dst:
        for name in ("AndroidManifest.xml", "resources.arsc"):
            dst.writestr(name, src.read(name))


def fetch():
    """Copies the listed libraries to target/aars with Maven, offline first."""
    deps = [l.strip().split(":") for l in open(os.path.join(base, "scripts", "android-deps.txt")) if l.strip() and l[0] != "#"]
    rows = "".join("<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type>"
                   "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
                   "</dependency>" % tuple(d[:4]) for d in deps)
    pom = os.path.join(target, "android-deps", "pom.xml")
    os.makedirs(os.path.dirname(pom), exist_ok=True)
    open(pom, "w").write('<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>android-deps</artifactId>'
                         '<version>1</version><dependencies>%s</dependencies></project>' % rows)
    args = ["mvn", "-q", "-B", "-f", pom, "dependency:copy-dependencies", "-DoutputDirectory=" + aars]
    if subprocess.run(args + ["-o"]).returncode != 0:
        subprocess.run(args, check=True)
    return {"%s-%s.%s" % (d[1], d[2], d[3]) for d in deps if len(d) > 4}


def main():
    if not os.path.exists(FRAMEWORK):
        framework()
    test_libs = fetch()
    shutil.rmtree(work, ignore_errors=True)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(work)
    os.makedirs(gen)
    libs = []
    for fn in sorted(os.listdir(aars)):
        if fn.endswith(".jar"):
            extract_jar(os.path.join(aars, fn), classes)
            continue
        d = os.path.join(work, fn[:-4])
        with zipfile.ZipFile(os.path.join(aars, fn)) as z:
            z.extractall(d)
        dest = test_classes if fn in test_libs else classes
        jars = [os.path.join(d, "classes.jar")]
        if os.path.isdir(os.path.join(d, "libs")):
            jars += [os.path.join(d, "libs", j) for j in os.listdir(os.path.join(d, "libs")) if j.endswith(".jar")]
        for j in jars:
            if os.path.exists(j):
                extract_jar(j, dest)
        manifest = open(os.path.join(d, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r"package=\"([^\"]+)\"", manifest).group(1)
        libs.append((fn, d, package))

    declared_ids, used_ids, macros = set(), set(), {}
    res_dirs = []
    for fn, d, package in libs:
        if os.path.isdir(os.path.join(d, "res")) and not fn in test_libs:
            dst = os.path.join(d, "res-v1")
            copy_res(os.path.join(d, "res"), dst, declared_ids, used_ids, macros)
            if os.path.isdir(dst):
                res_dirs.append(dst)
    app_res = os.path.join(base, "src", "main", "res")
    for root, _, files in os.walk(app_res):
        for fn in files:
            if fn.endswith(".xml"):
                text = open(os.path.join(root, fn), encoding="utf-8").read()
                declared_ids.update(re.findall(r"@\+id/([A-Za-z0-9_.]+)", text))
                declared_ids.update(re.findall(r"type=\"id\" name=\"([^\"]+)\"", text))
    inline_macros(res_dirs, macros)
    ids_dir = os.path.join(work, "ids-res", "values")
    os.makedirs(ids_dir)
    with open(os.path.join(ids_dir, "ids.xml"), "w") as f:
        f.write("<resources>\n")
        for name in sorted(used_ids):
            if "." not in name:
                f.write('    <item type="id" name="%s"/>\n' % name)
        f.write("</resources>\n")
    res_dirs.append(os.path.dirname(ids_dir))

    rtxt_dir = os.path.join(target, "r-txt")
    os.makedirs(rtxt_dir, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", app_res]
    for r in res_dirs:
        cmd += ["-S", r]
    cmd += ["-J", gen, "--output-text-symbols", rtxt_dir, "-F", os.path.join(target, "resources.ap_")]
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode != 0:
        sys.stderr.write(p.stdout + p.stderr)
        sys.exit("aapt failed")

    app_r = os.path.join(gen, *APP_PACKAGE.split("."), "R.java")
    text = open(app_r, encoding="utf-8").read()
    for pkg in COPY_PACKAGES:
        path = os.path.join(gen, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, "w", encoding="utf-8").write(text.replace("package %s;" % APP_PACKAGE, "package %s;" % pkg, 1))
    final_values = {(typ, name): (kind, value) for kind, typ, name, value in parse_rtxt(os.path.join(rtxt_dir, "R.txt"))}
    done = {APP_PACKAGE} | set(COPY_PACKAGES)
    for fn, d, package in libs:
        rtxt = os.path.join(d, "R.txt")
        if package in done or not os.path.exists(rtxt) or fn in test_libs:
            continue
        done.add(package)
        write_r(package, parse_rtxt(rtxt), final_values)

    cfg = os.path.join(test_classes, "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(cfg), exist_ok=True)
    with open(cfg, "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(base, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    main()
