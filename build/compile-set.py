#!/usr/bin/env python3
"""Rewrites not-in-build.txt with the files of src/main/java that do not compile yet.

Run `mvn test-compile` once first (it makes the R classes and target/classpath.txt), then
`python3 build/compile-set.py`. javac compiles the .java files together with stubs/ and the R classes,
with no source path, drops every file that has an error and tries again until the rest compiles; what
was dropped, and the .kt files it already lists (Maven compiles Kotlin; a .kt file comes in by hand),
is written to not-in-build.txt below its three header lines."""
import os, re, shutil, subprocess, tempfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(root, 'src/main/java')
classpath = open(os.path.join(root, 'target/classpath.txt')).read().strip()
classpath += os.pathsep + os.path.join(root, 'androidx/target/classes')


def java_files(base):
    return sorted(os.path.join(d, f) for d, _, fs in os.walk(base) for f in fs if f.endswith('.java'))


extra = java_files(os.path.join(root, 'stubs')) + java_files(os.path.join(root, 'target/generated-sources/r'))
# The Kotlin classes that Maven compiled (kotlin.Metadata marks them) from .kt files still in the build go on the
# class path, so Java files that use them, and the files that use those, compile here too.
listed = {l.split('#')[0].strip() for l in open(os.path.join(root, 'not-in-build.txt'))}
kotlin_out = tempfile.mkdtemp()
classes = os.path.join(root, 'target/classes')
for d, _, fs in os.walk(classes):
    for f in fs:
        if f.endswith('.class'):
            data = open(os.path.join(d, f), 'rb').read()
            kt = re.search(rb'([A-Za-z0-9_$]+\.kt)', data)
            if b'Lkotlin/Metadata;' in data and kt:
                rel = os.path.relpath(d, classes)
                if os.path.isfile(os.path.join(src, rel, kt.group(1).decode())) and \
                        os.path.join(rel, kt.group(1).decode()) not in listed:
                    os.makedirs(os.path.join(kotlin_out, rel), exist_ok=True)
                    shutil.copy(os.path.join(d, f), os.path.join(kotlin_out, rel, f))
classpath += os.pathsep + kotlin_out
current = java_files(src)
with tempfile.TemporaryDirectory() as out:
    while True:
        args = os.path.join(out, 'files')
        with open(args, 'w') as fh:
            fh.write('\n'.join(current + extra) + '\n')
        run = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '1000000', '-proc:none', '--release', '17',
                              '-encoding', 'UTF-8', '-d', os.path.join(out, 'classes'), '-cp', classpath,
                              '-sourcepath', '', '@' + args], capture_output=True, text=True)
        bad = set(re.findall(r'^(' + re.escape(src) + r'/[^\n:]+\.java):\d+: error:', run.stderr, re.M))
        if not bad:
            if run.returncode:
                raise SystemExit(run.stderr[-3000:])
            break
        current = [f for f in current if f not in bad]
# Java files that use Kotlin classes: javac alone can't see those, Maven compiles both together.
uses_kotlin = os.path.join(root, 'build/uses-kotlin.txt')
keep = {os.path.join(src, f) for f in open(uses_kotlin).read().split()} if os.path.exists(uses_kotlin) else set()
left_out = sorted(set(java_files(src)) - set(current) - keep)
listing = os.path.join(root, 'not-in-build.txt')
header = open(listing).read().splitlines()[:3]
kotlin = [os.path.join(src, f) for f in open(listing).read().splitlines()[3:] if f.endswith('.kt')]
with open(listing, 'w') as fh:
    fh.write('\n'.join(header + [os.path.relpath(f, src) for f in left_out + kotlin]) + '\n')
print(len(current), 'compile,', len(left_out), 'left out')
