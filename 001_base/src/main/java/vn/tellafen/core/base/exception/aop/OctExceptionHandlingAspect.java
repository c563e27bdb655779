/*
 * Declares an after-throwing advice method whose pointcut names a utils package and receives the
 * thrown exception as ex; its body is empty.
 */
package vn.tellafen.core.base.exception.aop;

import org.aspectj.lang.annotation.AfterThrowing;

public class OctExceptionHandlingAspect extends RuntimeException{
    public OctExceptionHandlingAspect() {
        super();
    }
    @AfterThrowing(
            pointcut = "execution(* com.example.demo.utils.*.*(..))",
            throwing = "ex"
    )
    public void handleException(Exception ex) {
    }
}
