/*
 * Runs a method body through the around-advice that woven code would get. proceed finds the named
 * method by reflection and collects its Permissions, DebugLog and SingleClick annotations in that
 * order. When any are present, it builds a method-execution join point with AspectJ's Factory.
 * advise then nests the aspects so that each one's proceed() enters the next layer and the
 * innermost layer runs body. With no matching method or no such annotations, body simply runs.
 */
package com.velbelor.doctors.aop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 让没有经过 AspectJ 织入的代码（Kotlin 和基类里的调用）也走注解的切面，
 *          次序与织入后的 BrowserActivity、ScanDoctorsActivity 相同：Permissions 在外，DebugLog、SingleClick 在内
 */
public final class JoinPoints {

    private JoinPoints() {}

    /**
     * 以 type 中名为 name、参数个数与 args 相同的方法的身份执行 body：先经过该方法所带注解的切面
     */
    public static void proceed(Class<?> type, String name, Object target, Object[] args, Runnable body) {
        // Matching uses only the name and argument count, searching the class and then each
        // superclass. The first match wins, so overloads with the same arity are not told apart.
        Method method = find(type, name, args.length);
        List<Annotation> layers = new ArrayList<>();
        if (method != null) {
            // The array order sets the nesting: with all three annotations, Permissions is
            // outermost, then DebugLog, then SingleClick around the body.
            for (Class<? extends Annotation> aspect : new Class[]{Permissions.class, DebugLog.class, SingleClick.class}) {
                Annotation annotation = method.getAnnotation(aspect);
                if (annotation != null) {
                    layers.add(annotation);
                }
            }
        }
        if (layers.isEmpty()) {
            body.run();
            return;
        }
        String[] names = new String[args.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = "arg" + i;
        }
        Factory factory = new Factory(type.getSimpleName() + ".java", type);
        JoinPoint.StaticPart part = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig(method.getModifiers(), name, method.getDeclaringClass(),
                        method.getParameterTypes(), names, method.getExceptionTypes(), method.getReturnType()), 0);
        JoinPoint joinPoint = Factory.makeJP(part, target, target, args);
        try {
            advise(layers, 0, joinPoint, body);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    private static Object advise(List<Annotation> layers, int index, JoinPoint joinPoint, Runnable body) throws Throwable {
        if (index == layers.size()) {
            body.run();
            return null;
        }
        // Each layer gets its own closure, whose run advances index by one. When index reaches the
        // layer count, body runs and null is returned.
        ProceedingJoinPoint proceeding = new AroundClosure(new Object[]{joinPoint}) {
            @Override
            public Object run(Object[] state) throws Throwable {
                return advise(layers, index + 1, joinPoint, body);
            }
        }.linkClosureAndJoinPoint(65536);
        Annotation annotation = layers.get(index);
        // PermissionsAspect can proceed later from a permission callback, so the inner layers and
        // the body may run after proceed has returned.
        if (annotation instanceof Permissions) {
            return PermissionsAspect.aspectOf().aroundJoinPoint(proceeding, (Permissions) annotation);
        } else if (annotation instanceof DebugLog) {
            return DebugLogAspect.aspectOf().aroundJoinPoint(proceeding, (DebugLog) annotation);
        } else {
            return SingleClickAspect.aspectOf().aroundJoinPoint(proceeding, (SingleClick) annotation);
        }
    }

    private static Method find(Class<?> type, String name, int parameterCount) {
        for (Class<?> clazz = type; clazz != null; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == parameterCount) {
                    return method;
                }
            }
        }
        return null;
    }
}
