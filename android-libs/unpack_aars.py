#!/usr/bin/env python3
"""Unpacks the AARs that maven-dependency-plugin copied to TARGET/aar-files.

classes.jar and libs/*.jar go into TARGET/classes (TARGET/test-classes for the test AARs named in
the second argument), res/, R.txt and the manifest's package into TARGET/aar/<artifact>/.
"""
import os, re, shutil, sys, zipfile

target = sys.argv[1]
test_marks = [m for m in sys.argv[2].split(",") if m] if len(sys.argv) > 2 else []
src = os.path.join(target, "aar-files")
out_aar = os.path.join(target, "aar")


def merge_jar(data, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for info in jar.infolist():
            name = info.filename
            if info.is_dir() or name.endswith("module-info.class") or name.upper().endswith((".SF", ".RSA", ".DSA")):
                continue
            path = os.path.join(dest, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(jar.read(info))


for aar in sorted(os.listdir(src)):
    if not aar.endswith(".aar"):
        continue
    name = aar[:-4]
    test = any(m in name for m in test_marks)
    dest = os.path.join(target, "test-classes" if test else "classes")
    lib_dir = os.path.join(out_aar, name)
    shutil.rmtree(lib_dir, ignore_errors=True)
    os.makedirs(lib_dir)
    with zipfile.ZipFile(os.path.join(src, aar)) as z:
        for info in z.infolist():
            n = info.filename
            if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                merge_jar(z.read(info), dest)
            elif n.startswith("res/") and not info.is_dir():
                path = os.path.join(lib_dir, n)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, "wb") as f:
                    f.write(z.read(info))
            elif n == "R.txt":
                with open(os.path.join(lib_dir, "R.txt"), "wb") as f:
                    f.write(z.read(info))
            elif n == "AndroidManifest.xml":
                m = re.search(rb'package="([^"]+)"', z.read(info))
                if m:
                    with open(os.path.join(lib_dir, "package"), "wb") as f:
                        f.write(m.group(1))
    if test:
        open(os.path.join(lib_dir, "test-only"), "w").close()
