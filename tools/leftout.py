#!/usr/bin/env python3
"""Keeps left-out.txt true: brings files in, then leaves out again whatever still does not compile.

    python3 tools/leftout.py [PATH ...] [--list FILE]

Takes the given source paths (or those FILE lists, one a line) out of left-out.txt, then compiles as
the build does, Kotlin first (reading the Java sources), then javac, and lists every file with an
error in left-out.txt with the first error as its reason; it repeats until both compile. Prints
which of the given files came in and which went back out. Run `mvn generate-sources` first after a
change to res.
"""
import fcntl, glob, os, re, shutil, subprocess, sys, time

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
T = os.path.join(ROOT, 'target')
M2 = os.path.expanduser('~/.m2/repository/')
KOTLIN = '2.2.21'
KOTLINC = [M2 + p for p in (
    'org/jetbrains/kotlin/kotlin-compiler-embeddable/%s/kotlin-compiler-embeddable-%s.jar' % (KOTLIN, KOTLIN),
    'org/jetbrains/kotlin/kotlin-stdlib/%s/kotlin-stdlib-%s.jar' % (KOTLIN, KOTLIN),
    'org/jetbrains/kotlin/kotlin-script-runtime/%s/kotlin-script-runtime-%s.jar' % (KOTLIN, KOTLIN),
    'org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar',
    'org/jetbrains/kotlin/kotlin-daemon-embeddable/%s/kotlin-daemon-embeddable-%s.jar' % (KOTLIN, KOTLIN),
    'org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar',
    'org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.10.2/kotlinx-coroutines-core-jvm-1.10.2.jar',
    'org/jetbrains/annotations/13.0/annotations-13.0.jar')]
LOMBOK = M2 + 'org/projectlombok/lombok/1.18.42/lombok-1.18.42.jar'


def classpath():
    cp = os.path.join(T, 'compile.cp')
    if not os.path.exists(cp):
        subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.includeScope=compile',
                        '-Dmdep.outputFile=' + cp], cwd=ROOT, check=True)
    return open(cp).read().strip() + ':' + os.path.join(T, 'classes')


def read():
    entries = {}
    for line in open(os.path.join(ROOT, 'left-out.txt'), encoding='utf-8'):
        line = line.rstrip('\n')
        if line.strip():
            entries[line.split('#')[0].strip()] = line
    return entries


def write(entries):
    with open(os.path.join(ROOT, 'left-out.txt'), 'w', encoding='utf-8') as f:
        f.writelines(entries[k] + '\n' for k in sorted(entries))


def sources(entries):
    files = subprocess.run(['git', 'ls-files', '-co', '--exclude-standard', 'src/main/java'], cwd=ROOT,
                           capture_output=True, text=True).stdout.split()
    return sorted(f for f in set(files) if f not in entries and os.path.exists(os.path.join(ROOT, f)))


def errors(out, ext):
    bad = {}
    for m in re.finditer(r'^(?:e: )?(?:file://)?(\S+?\.%s):\d+:(?:\d+:)? (?:error: )?(.*)$((?:\n(?!\S+\.(?:java|kt):\d+:).*){0,4})' % ext, out, re.M):
        path = os.path.relpath(m.group(1), ROOT) if m.group(1).startswith('/') else m.group(1)
        symbol = re.search(r'symbol:\s+(.*)', m.group(3))
        if path.startswith('src/'):
            bad.setdefault(path, m.group(2).strip() + (' ' + symbol.group(1).strip() if symbol else ''))
    return bad


def slot():
    """Holds one of three machine-wide compile slots, so that parallel worktrees don't run out of memory."""
    while True:
        for i in range(3):
            f = open('/tmp/leftout.slot%d' % i, 'w')
            try:
                fcntl.flock(f, fcntl.LOCK_EX | fcntl.LOCK_NB)
                return f
            except OSError:
                f.close()
        time.sleep(2)


def compile_kotlin(files, cp, r):
    kt = [f for f in files if f.endswith('.kt')]
    shutil.rmtree(os.path.join(T, 'leftout-k'), ignore_errors=True)
    args = os.path.join(T, 'leftout-k.args')
    with open(args, 'w') as f:
        f.write('\n'.join(['-d', os.path.join(T, 'leftout-k'), '-cp', cp + ':' + KOTLINC[1], '-jvm-target', '17',
                           '-nowarn', '-no-stdlib', '-no-reflect',
                           # android-all keeps the framework's android.annotation.Nullable, which the SDK's android.jar
                           # strips: Kotlin reads it as a warning there, as here.
                           '-Xnullability-annotations=@android.annotation:warn'] + kt + [f for f in files if f.endswith('.java')] + r))
    p = subprocess.run(['java', '-Xmx4g', '-cp', ':'.join(KOTLINC), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                        '@' + args], cwd=ROOT, capture_output=True, text=True)
    return p.returncode, errors(p.stdout + p.stderr, 'kt'), p.stdout + p.stderr


def compile_java(files, cp, r):
    args = os.path.join(T, 'leftout-j.args')
    with open(args, 'w') as f:
        f.write('\n'.join(['-d', os.path.join(T, 'leftout-j'), '-cp', cp + ':' + os.path.join(T, 'leftout-k'),
                           '-sourcepath', os.path.join(T, 'no-sources'), '-implicit:none', '-processorpath', LOMBOK, '-Xmaxerrs', '100000',
                           '-nowarn', '-encoding', 'UTF-8', '--release', '17']
                          + [f for f in files if f.endswith('.java')] + r))
    p = subprocess.run(['javac', '-J-Xmx3g', '@' + args], cwd=ROOT, capture_output=True, text=True)
    return p.returncode, errors(p.stdout + p.stderr, 'java'), p.stdout + p.stderr


def main():
    wanted = [a for a in sys.argv[1:] if not a.startswith('--')]
    if '--list' in sys.argv:
        listed = sys.argv[sys.argv.index('--list') + 1]
        wanted.remove(listed)
        entries = read()
        # a list brings in what failed to compile, not what is out for a reason of its own
        wanted += [l.strip() for l in open(listed) if l.strip() and 'does not compile' in entries.get(l.strip(), 'does not compile')]
    entries = read()
    for w in wanted:
        entries.pop(w, None)
    cp = classpath()
    r = sorted(glob.glob(os.path.join(T, 'generated-sources/r/**/*.java'), recursive=True))
    r += sorted(glob.glob(os.path.join(ROOT, 'stubs/java/**/*.java'), recursive=True))
    while True:
        files = sources(entries)
        for step in (compile_kotlin, compile_java):
            with slot():
                rc, bad, out = step(files, cp, r)
            print('%s: %d files with errors' % (step.__name__, len(bad)), flush=True)
            if rc and not bad:
                sys.exit(out[-4000:])
            if bad:
                break
        if not bad:
            break
        for path, msg in bad.items():
            entries[path] = '%s  # does not compile: %s' % (path, msg[:160])
        write(entries)
    write(entries)
    back = [w for w in wanted if w in entries]
    print('in: %d of %d given' % (len(wanted) - len(back), len(wanted)))
    for w in back:
        print('out:', entries[w])


if __name__ == '__main__':
    main()
