/*
 * Holds a request, its interpreters and an int status. The @Parcel annotation lets Parceler
 * serialize the package-private fields directly, and getAcceptedInterpreter picks the first
 * interpreter whose status is accepted.
 */
package com.velvotia.stratusperson.model;

import com.velvotia.stratusperson.model.serverRequest.ServerProvider;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RequestUpdatePayload {

    Request request;
    List<Interpreter> interpreters;
    int status;

    public RequestUpdatePayload(){}
    public RequestUpdatePayload(Request request){
        this.request = request;

    }

    public void setStatus(int status){
        this.status = status;
    }

    public void setInterpreters(List<Interpreter> interpreters){
        this.interpreters = interpreters;
    }

    public List<Interpreter> getInterpreters(){
        return this.interpreters;
    }

    public int getStatus(){
        return this.status;
    }

    /**
     * Scans the list in order and returns the first match, or null when the list is null or has no
     * match. Each element is dereferenced, so the list must hold no null elements.
     */
    public Interpreter getAcceptedInterpreter(){
        if(interpreters != null){
            for(Interpreter interp : interpreters){
                if(interp.getStatus() == ServerProvider.ACCEPTED){
                    return interp;
                }
            }
        }
        return null;
    }
    public Request getRequest(){
        return request;
    }

}
